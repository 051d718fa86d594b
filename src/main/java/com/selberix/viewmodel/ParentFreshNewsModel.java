/*
 * Holds the parent's view of two fresh-news feeds for the current child, a class feed and a child
 * feed, and picks between them by FreshNewsParentActivity.mCurrentIndex, 0 for class and 1 for
 * child. Each arriving page is merged into that feed's list. Entries already present by equals are
 * replaced when their like or reply data differ, new ones are appended, the list is sorted newest
 * first, and displayList is refilled from it. The like, report, reply and delete methods change
 * matching entries in both feed lists. Callers subscribe to the returned Observable and then read
 * getDisplayList.
 */
package com.selberix.viewmodel;

import android.support.annotation.NonNull;
import android.util.Log;

import com.selberix.activity.FreshNewsParentActivity;
import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.FreshNewBean;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.DebugLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class ParentFreshNewsModel extends UserViewModel {

    /**
     * This counter is shared by both tabs. It starts at 1 and is set back to 1 whenever the first
     * page is loaded.
     */
    private int pageNo = 1;

    private List<FreshNewBean> parentZoneList = new ArrayList<>();

    private List<FreshNewBean> classZoneList = new ArrayList<>();

    private List<FreshNewBean> childZoneList = new ArrayList<>();

    /**
     * displayList holds the same bean objects as the current feed list, so in-place edits by
     * applyLike, markReported and incrementReplyCount show in it. Removals must be made on it
     * separately.
     */
    private List<FreshNewBean> displayList = new ArrayList<>();


    public ParentFreshNewsModel() {
    }

    /**
     * Any exception while reading the current child, for example a null current child, is
     * swallowed and the empty string is returned. Otherwise the child's name gets a fixed suffix.
     */
    public String getChildParentName() {
        String parentname = "";
        try {
            parentname = userDataService.getChildrenDataInterface().getCurrentChild().getChildrenname() + "家长";
        } catch (Exception e) {

        }
        return parentname;
    }

    /**
     * Falls back to the empty string in the same way, as does getChildId below.
     */
    public String getChildName() {
        String chidName = "";
        try {
            chidName = userDataService.getChildrenDataInterface().getCurrentChild().getChildrenname();
        } catch (Exception e) {

        }

        return chidName;
    }

    public String getChildId() {
        String childid = "";
        try {
            childid = userDataService.getChildrenDataInterface().getCurrentChild().getChildrenid();
        } catch (Exception e) {

        }
        return childid;
    }

    /**
     * There is no exception handling here, so a failure reading the current child reaches the
     * caller.
     */
    public String getSchoolId() {
        final String schoolid = userDataService.getChildrenDataInterface().getCurrentChild().getSchoolid();
        return schoolid;

    }

    // The page counter is reset when the first page is reloaded.
    public Observable<Object> loadFirstPage() {
        pageNo = 1;
        return loadPage(1);
    }

    /**
     * The parameter shadows the pageNo field. The feed is picked from the activity's static tab
     * index, and any index other than 0 or 1 yields null, which loadFirstPage also returns as is.
     */
    private Observable<Object> loadPage(int pageNo) {
        if (FreshNewsParentActivity.mCurrentIndex == 0) {
            return loadClassZonePage(pageNo);
        } else if (FreshNewsParentActivity.mCurrentIndex == 1) {
            return loadChildZonePage(pageNo);
        }
        return null;
    }


    /**
     * Requests the page after the counter and raises it only once that page arrives: the first
     * call after construction requests page 2. A null from loadPage is still returned as is.
     */
    public Observable<Object> loadNextPage() {
        final int nextPage = pageNo + 1;
        Observable<Object> page = loadPage(nextPage);
        return page == null ? null : page.doOnNext(o -> pageNo = nextPage);
    }

    public Observable<Integer> likeZone(String childId, String zoneId, String childName, String schoolId) {

        return userDataService.getCommonDataInterface().likeClassZone(childId,
                zoneId, childName, schoolId);
    }

    /**
     * In each feed list only the first entry with the same zone id is changed: it is marked liked,
     * its like count goes up by one and it takes the like user from item. Calling it twice for one
     * zone raises the count by two.
     */
    public void applyLike(final FreshNewBean item) {
        for (FreshNewBean b : classZoneList) {
            if (StringUtils2.isEqual(b.getZoneid(),
                    item.getZoneid())) {
                b.setLikestatus(1);
                b.setLikecount(b.getLikecount() + 1);
                b.setLikeuser(item.getLikeuser());

                break;

            }
        }
        for (FreshNewBean b : childZoneList) {
            if (StringUtils2.isEqual(b.getZoneid(),
                    item.getZoneid())) {
                b.setLikestatus(1);
                b.setLikecount(b.getLikecount() + 1);
                b.setLikeuser(item.getLikeuser());

                break;

            }
        }
    }

    /**
     * Marks the first entry with this zone id as reported in each feed list. Ids that are not
     * found change nothing.
     */
    public void markReported(final String zoneId) {
        for (FreshNewBean b : classZoneList) {
            if (StringUtils2.isEqual(b.getZoneid(), zoneId)) {
                b.setReportstatus(1);
                break;
            }
        }
        for (FreshNewBean b : childZoneList) {
            if (StringUtils2.isEqual(b.getZoneid(), zoneId)) {
                b.setReportstatus(1);
                break;
            }

        }
    }

    /**
     * Adds one to the reply count of the first matching entry in each list. For example, 3 becomes
     * 4 in both feeds if the zone appears in both.
     */
    public void incrementReplyCount(final String zoneId) {
        for (FreshNewBean b : classZoneList) {
            if (StringUtils2.isEqual(b.getZoneid(), zoneId)) {
                b.setReplycount(b.getReplycount() + 1);
                break;
            }
        }
        for (FreshNewBean b : childZoneList) {
            if (StringUtils2.isEqual(b.getZoneid(), zoneId)) {
                b.setReplycount(b.getReplycount() + 1);
                break;
            }

        }
    }

    /**
     * Removes the first match from each list, the shown list included.
     */
    public void deleteZone(final String zoneId) {
        // Arrays.asList wraps the three field lists themselves, so removing through each iterator
        // changes the fields. The break stops each list at its first match.
        for (List<FreshNewBean> list : Arrays.asList(classZoneList, childZoneList, displayList)) {
            Iterator<FreshNewBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (StringUtils2.isEqual(iterator.next().getZoneid(), zoneId)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }


    //    家长加载班级动态
    @NonNull
    private Observable loadClassZonePage(int pageNo) {
        // These two reads have no try block, so a failure reading the current child is thrown to
        // the caller.
        final String myclassid = userDataService.getChildrenDataInterface().getCurrentChild().getClassid();
        final String schoolid = userDataService.getChildrenDataInterface().getCurrentChild().getSchoolid();

        // The map step emits the size of the received page, not the number of entries added, so a
        // page of only known entries still reports its full count.
        return userDataService.getCommonDataInterface().getClassZoneList(schoolid,
                myclassid, pageNo)
                .doOnNext((Action1<Object>) o -> {
                    List<FreshNewBean> list = (List<FreshNewBean>) o;
                    Log.e("fresh", "父母得到的数据:  " + new Gson().toJson(list));

                    Observable
                            .from(list)
                            .filter(item -> {
                                // An entry equal to one already held replaces it when like count,
                                // like user or reply count differ. It then stays filtered out
                                // because the list contains it, so only entries not held at all
                                // reach the subscriber and are appended.
                                if (classZoneList.contains(item)) {
                                    int index = classZoneList.indexOf(item);
                                    FreshNewBean one = classZoneList.get(index);
                                    one.getLikeuser();
                                    if (one.getLikecount() != item.getLikecount() ||
                                            !StringUtils2.isEqual(one
                                                            .getLikeuser(),
                                                    item.getLikeuser()) ||
                                            one.getReplycount() != item.getReplycount()
                                            ) {
                                        classZoneList.set(index, item);
                                    }
                                }
                                return !classZoneList.contains(item);
                            })
                            .subscribe((Action1<FreshNewBean>) freshNewBean -> classZoneList.add(freshNewBean));

                    // Sorting follows the merge, so appended older entries move into date order
                    // before displayList is refilled from the whole class list.
                    sortByDate(classZoneList);
                    displayList.clear();
                    displayList.addAll(classZoneList);
                }).map(o -> ((List<FreshNewBean>) o).size());
    }

    //    加载子女动态
    private Observable<Object> loadChildZonePage(int pageNo) {
        String myclassid = "";
        String childrenId = "";
        String schoolid = "";
        // If reading the current child throws, the request goes out with whichever ids were read
        // before the failure and empty strings for the rest.
        try {
            myclassid = userDataService.getChildrenDataInterface().getCurrentChild().getClassid();
            childrenId = userDataService.getChildrenDataInterface().getCurrentChild().getChildrenid();
            schoolid = userDataService.getChildrenDataInterface().getCurrentChild().getSchoolid();
        } catch (Exception exception) {

        }

        DebugLog.logError("childrenid:    " + childrenId);
        return userDataService.getParentDataInterface().getChildZoneList(childrenId, myclassid,
                pageNo, schoolid).doOnNext((Action1<Object>) o -> {
            List<FreshNewBean> list = (List<FreshNewBean>) o;
            DebugLog.logError(new Gson().toJson(list));
            Observable
                    .from(list)
                    .filter(item -> {
                        // Same merge as the class feed, except that a change in like status alone
                        // also replaces the held entry.
                        if (childZoneList.contains(item)) {
                            int index = childZoneList.indexOf(item);
                            FreshNewBean one = childZoneList.get(index);
                            one.getLikeuser();
                            if (one.getLikecount() != item.getLikecount() ||
                                    !StringUtils2.isEqual(one.getLikeuser(), item.getLikeuser()) ||
                                    one.getReplycount() != item.getReplycount() ||
                                    one.getLikestatus() != item.getLikestatus()) //这里替换数据
                            {

                                childZoneList.set(index, item);
                            }
                        }
                        return !childZoneList.contains(item);

                    })
                    .doOnNext(new Action1<Object>() {
                               @Override
                               public void call(Object o) {
                                   applyLike((FreshNewBean) o);
                               }

                               public void applyLike(final FreshNewBean item) {

                               }
                           }
                    )
                    .subscribe(childZoneList::add);
            // displayList is rebuilt from the child feed, replacing whatever the class feed last
            // put there.
            sortByDate(childZoneList);
            displayList.clear();
            displayList.addAll(childZoneList);
            Log.e("fresh", "排序后的mDatas数据:  " + new Gson().toJson(displayList));
        }).map(o -> ((List<FreshNewBean>) o).size());
    }


    // Newest first.
    private void sortByDate(final List<FreshNewBean> list) {
        // Collections.sort is stable, so entries with equal send dates keep their merged order.
        Collections.sort(list, new Comparator<FreshNewBean>() {
            @Override
            public int compare(FreshNewBean a, FreshNewBean b) {
                return compareByDate(a, b);
            }


            public int compareByDate(FreshNewBean a, FreshNewBean b) {
                // Negating compareTo puts the later send date first: if a's date compares greater
                // than b's, the result is negative and a sorts ahead.
                return -a.getSenddate().compareTo(b.getSenddate());
            }
        });
    }

    public List<FreshNewBean> getDisplayList() {
        return displayList;
    }

    /**
     * First-page loads reset the shared counter through loadFirstPage. Other load types go to
     * loadNextPage, which may return null when the tab index is neither 0 nor 1.
     */
    public Observable<Object> loadForPageType(AppConstants.LoadType loadType) {
        if (loadType == loadType.FirstPage) {
            return loadFirstPage();
        } else {
            return loadNextPage();

        }
    }


}
