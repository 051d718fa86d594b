/*
 * Holds a teacher's fresh-news feeds. Tab 0 of FreshNewsTeacherActivity.mCurrentIndex shows
 * teacherZoneList, and any other tab shows classZoneList as filled by loadMyZone. Each tab load
 * merges its page into its list, replacing held entries whose like or reply data differ and
 * appending new ones, then sorts the list newest first and copies it into displayList. loadForPage
 * sends class-zone pages through loadClassZone, which merges into the same classZoneList and sorts
 * it without touching displayList. The like, report, reply and delete methods edit matching
 * entries in both lists, and deleteZone also removes from displayList.
 */
package com.selberix.viewmodel;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.selberix.activity.FreshNewsTeacherActivity;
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

public class TeacherFreshNewsModel extends UserViewModel {
    private List<FreshNewBean> teacherZoneList = new ArrayList<>();
    private List<FreshNewBean> classZoneList = new ArrayList<>();
    private List<FreshNewBean> displayList = new ArrayList<>();
    /**
     * Used only by loadForPage, which hands the page to loadClassZone. The tab loads use
     * firstTabPage and otherTabPage instead.
     */
    private int pageNo = 1;
    /**
     * The tab counters start at 1 and are raised only by loadNextPage after a page arrives;
     * loadFirstPage leaves them as they are.
     */
    private int firstTabPage = 1;
    private int otherTabPage = 1;


    /**
     * Returns the empty string when reading the current child throws.
     */
    public String getChildId() {
        String chidsId = "";
        try {
            chidsId = userDataService.getChildrenDataInterface().getCurrentChild().getChildrenid();
        } catch (Exception e) {

        }
        return chidsId;
    }


    public TeacherFreshNewsModel() {
    }

    public Observable<Object> loadFirstPage() {
        return loadPageByTab(1);
    }


    /**
     * Changes only the first entry per list whose zone id matches: like status 1, like count up by
     * one, and like user copied from item. Calling it twice raises the count by two.
     */
    public void applyLike(final FreshNewBean item) {
        for (FreshNewBean b : teacherZoneList) {
            if (StringUtils2.isEqual(b.getZoneid(),
                    item.getZoneid())) {
                b.setLikestatus(1);
                b.setLikecount(b.getLikecount() + 1);
                b.setLikeuser(item.getLikeuser());
                break;

            }
        }
        for (FreshNewBean b : classZoneList) {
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
     * The first matching entry in each list is marked reported. Ids that are not found change
     * nothing.
     */
    public void markReported(final String zoneId) {
        for (FreshNewBean b : teacherZoneList) {
            if (StringUtils2.isEqual(b.getZoneid(), zoneId)) {
                b.setReportstatus(1);
                break;
            }
        }
        for (FreshNewBean b : classZoneList) {
            if (StringUtils2.isEqual(b.getZoneid(), zoneId)) {
                b.setReportstatus(1);
                break;
            }

        }
    }

    /**
     * Each tab requests the page after its own counter and advances it once that page arrives.
     * For example, the first next-page call on tab 0 requests page 2, and a later one on tab 1
     * also starts at 2.
     */
    public Observable<Object> loadNextPage() {
        if (FreshNewsTeacherActivity.mCurrentIndex == 0) {
            final int nextPage = firstTabPage + 1;
            return loadPageByTab(nextPage).doOnNext(o -> firstTabPage = nextPage);
        } else {
            final int nextPage = otherTabPage + 1;
            return loadPageByTab(nextPage).doOnNext(o -> otherTabPage = nextPage);
        }
    }

    public Observable<Integer> likeZone(String childId, String zoneId) {
        // The like is sent under the login user's name, not a child's name.
        final String cusername = userDataService.getLoginUser().getUsername();
        return userDataService.getCommonDataInterface().likeClassZone(childId, zoneId
                , cusername, "");
    }

    private Observable<Object> loadPageByTab(int pageNo) {
        // Tab 0 loads the teacher feed, and every other index, not just 1, loads the my-zone feed.
        if (FreshNewsTeacherActivity.mCurrentIndex == 0) {
            return loadTeacherList(pageNo);

        } else {
            return loadMyZone(pageNo);
        }
    }

    //    任课老师的动态
    @NonNull
    private Observable<Object> loadTeacherList(int pageNo) {
        // The map step emits the size of the received page, or 0 for null, not the count of newly
        // added entries.
        return this.userDataService.getTeacherDataInterface()
                .getTeacherZoneList(pageNo)
                .doOnNext((Action1<Object>) o -> {
                    List<FreshNewBean> list = (List<FreshNewBean>) o;
                    // A null or empty page leaves teacherZoneList and displayList untouched, and
                    // the map step then emits 0.
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    Observable
                            .from(list)
                            .filter(item -> {
                                // A held entry equal to the incoming one is replaced when like
                                // count, like user, reply count or like status differ. It then
                                // stays filtered out because the list contains it, so only entries
                                // not held are appended.
                                if (teacherZoneList.contains(item)) {
                                    int index = teacherZoneList.indexOf(item);
                                    FreshNewBean one = teacherZoneList.get(index);

                                    if (one.getLikecount() != item.getLikecount() ||
                                            !StringUtils2.isEqual(one.getLikeuser(), item.getLikeuser()) ||
                                            one.getReplycount() != item.getReplycount() ||
                                            one.getLikestatus() != item.getLikestatus()) //这里替换数据
                                    {
                                        teacherZoneList.set(index, item);
                                    }
                                }
                                return !teacherZoneList.contains(item);

                            })
                            .doOnNext(new Action1() {
                                   @Override
                                   public void call(Object o) {
                                       applyLike((FreshNewBean) o);
                                   }

                                   public void applyLike(final FreshNewBean item) {

                                   }
                               }
                            )
                            .subscribe((Action1<FreshNewBean>) freshNewBean -> teacherZoneList.add(freshNewBean));

                    // Sorting after the merge puts appended entries into date order before
                    // displayList is rebuilt from the whole teacher list.
                    sortByDate(teacherZoneList);
                    displayList.clear();
                    displayList.addAll(teacherZoneList);
                    Log.e("fresh", FreshNewsTeacherActivity.mCurrentIndex + "   " + new Gson().toJson(teacherZoneList));
                }).map(o -> o == null ? 0 : ((List<FreshNewBean>) o).size());
    }

    private Observable<Object> loadMyZone(int pageNo) {
//        我的动态数据加载
        String childrenId = "";
        // A failure reading the current child is swallowed, and the request goes out with an empty
        // child id.
        try {
            childrenId = userDataService.getChildrenDataInterface().getCurrentChild().getChildrenid();
        } catch (Exception e) {

        }
        DebugLog.logError("加载我的新鲜事！");
        return userDataService.getCommonDataInterface().getMyZoneList(childrenId, pageNo)
                .doOnNext((Action1<Object>) o -> {
                    List<FreshNewBean> list = (List<FreshNewBean>) o;
                    // Merges into classZoneList, which loadClassZone also fills, using the same
                    // replace-or-append rule as the teacher feed.
                    Observable
                            .from(list)
                            .filter(item -> {
                                if (classZoneList.contains(item)) {
                                    int index = classZoneList.indexOf(item);
                                    FreshNewBean one = classZoneList.get(index);
                                    one.getLikeuser();


                                    if (one.getLikecount() != item.getLikecount() ||
                                            !StringUtils2.isEqual(one.getLikeuser(), item
                                                    .getLikeuser()) ||
                                            one.getReplycount() != item.getReplycount() ||
                                            one.getLikestatus() != item.getLikestatus()) //这里替换数据
                                    {
                                        classZoneList.set(index, item);
                                    }
                                }
                                return !classZoneList.contains(item);
                            })
                            .doOnNext(new Action1() {
                                   @Override
                                   public void call(Object o) {
                                       applyLike((FreshNewBean) o);
                                   }

                                   public void applyLike(final FreshNewBean item) {

                                   }
                               }
                            )
                            .subscribe((Action1<FreshNewBean>) freshNewBean -> classZoneList.add(freshNewBean));

                    // displayList is rebuilt from classZoneList after sorting, so entries merged
                    // earlier by loadForPage also show here.
                    sortByDate(classZoneList);
                    Log.e("fresh", FreshNewsTeacherActivity.mCurrentIndex + "   " + new Gson().toJson(classZoneList));
                    displayList.clear();
                    displayList.addAll(classZoneList);
                }).map(o -> ((List<FreshNewBean>) o).size());
    }

    private String getSchoolId() {
        // Throws to the caller if the login user can't be read. loadClassZone is its only user
        // here.
        final String schoolid = userDataService.getCommonDataInterface().getLoginUser()
                .getSchoolid();
        return schoolid;
    }

    /**
     * The suffix is added only to a non-empty name. Null or empty names come back as they are.
     */
    public String getTeacherName() {
        String username = userDataService.getLoginUser().getUsername();
        if (!TextUtils.isEmpty(username)) {
            username = username + "老师";
        }
        return username;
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
                // Negating compareTo puts later send dates first: when a's date compares greater,
                // the result is negative and a sorts ahead.
                return -a.getSenddate().compareTo(b.getSenddate());
            }
        });
    }

    public List<FreshNewBean> getDisplayList() {
        return displayList;
    }

    public Observable<Object> loadForPageType(AppConstants.LoadType loadType) {
        // Dispatches to the tab loads; loadForPage is the separate entry point for class-zone
        // pages.
        if (loadType == AppConstants.LoadType.FirstPage) {
            return loadFirstPage();
        } else {
            return loadNextPage();
        }
    }


    /**
     * type selects the feed variant, not the page. The page that gets requested is 1 on a
     * first-page load, which resets pageNo to 1, and pageNo + 1 otherwise, which becomes pageNo
     * once that page arrives.
     */
    public Observable<Object> loadForPage(AppConstants.LoadType loadType, int type) {
        if (loadType == AppConstants.LoadType.FirstPage) {
            pageNo = 1;
            return loadClassZone(type, pageNo);
        } else {
            final int nextPage = pageNo + 1;
            return loadClassZone(type, nextPage).doOnNext(o -> pageNo = nextPage);
        }
    }

    //    班级动态加载
    //    -2 and -1 are shifted up by 2 before the request; only -2 sends the child's class id.
    private Observable<Object> loadClassZone(int type, int pageNo) {
        String classId = "";
        // Types 0 and 1 keep their value and send an empty class id. -2 becomes 0 with the current
        // child's class id, and -1 becomes 1, so the request only ever gets 0 or 1 from these four
        // inputs. Any other value passes through unchanged with an empty class id.
        if (type == 0) {
            classId = "";
        } else if (type == 1) {
            classId = "";
        } else if (type == -2) {
            classId = userDataService.getChildrenDataInterface().getCurrentChild().getClassid();
            type = type + 2;
        } else if (type == -1) {
            classId = "";
            type = type + 2;
        }
        final String schoolId = getSchoolId();
        String userid = getUserid();
        return userDataService.getTeacherDataInterface().getClassZoneList(classId, pageNo, schoolId, type,
                userid).doOnNext((Action1<Object>) o -> {
            // A null page skips the merge, and the map step below emits 0 for it.
            if (o == null)
                return;
            List<FreshNewBean> list = (List<FreshNewBean>) o;
            Observable
                    .from(list)
                    .filter(item -> {
                        if (classZoneList.contains(item)) {
                            int index = classZoneList.indexOf(item);
                            FreshNewBean one = classZoneList.get(index);
                            one.getLikeuser();


                            if (one.getLikecount() != item.getLikecount() ||
                                    StringUtils2.isEqual(one.getLikeuser(), item.getLikeuser()) ||
                                    one.getReplycount() != item.getReplycount() ||
                                    one.getLikestatus() != item.getLikecount()) //这里替换数据
                            {
                                classZoneList.set(index, item);
                            }
                        }
                        return !classZoneList.contains(item);

                    })
                    .doOnNext(new Action1() {
                           @Override
                           public void call(Object o) {
                               applyLike((FreshNewBean) o);
                           }

                           public void applyLike(final FreshNewBean item) {

                           }
                       }

                    )
                    .subscribe((Action1<FreshNewBean>) freshNewBean -> classZoneList.add(freshNewBean));

            // Only classZoneList is sorted here. displayList changes only on the next tab load or
            // deleteZone.
            sortByDate(classZoneList);
        }).map(o -> {
            if (o == null) {
                return 0;
            } else {
                return ((List<FreshNewBean>) o).size();
            }
        });
    }

    /**
     * Removes the first match from each list, the shown list included.
     */
    public void deleteZone(final String zoneId) {
        // Arrays.asList wraps the field lists themselves, so removing through the iterator changes
        // them. Each list stops at its first match.
        for (List<FreshNewBean> list : Arrays.asList(teacherZoneList, classZoneList, displayList)) {
            Iterator<FreshNewBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (StringUtils2.isEqual(iterator.next().getZoneid(), zoneId)) {
                    iterator.remove();
                    break;
                }
            }
        }

    }

    /**
     * Adds one to the reply count of the first matching entry in each list, for example 3 becomes
     * 4. displayList shows the change too, since it holds the same objects.
     */
    public void incrementReplyCount(final String zoneId) {
        for (FreshNewBean b : teacherZoneList) {
            if (StringUtils2.isEqual(b.getZoneid(), zoneId)) {
                b.setReplycount(b.getReplycount() + 1);
                break;
            }
        }
        for (FreshNewBean b : classZoneList) {
            if (StringUtils2.isEqual(b.getZoneid(), zoneId)) {
                b.setReplycount(b.getReplycount() + 1);
                break;
            }

        }
    }


}
