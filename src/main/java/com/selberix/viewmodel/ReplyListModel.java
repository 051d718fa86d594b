/*
 * Holds the replies of one zone across pages and the text bound to the reply input. Each loaded
 * page is appended to replyList, skipping replies already present by equals, and the returned
 * Observable tells the caller whether the page was short. putReply posts a new reply with the
 * school id and name chosen by role. Nothing clears replyList, so a first-page reload adds only
 * replies not yet held.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.ReplyModel;
import com.cytaza.binding.core.ObservableProperty;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class ReplyListModel extends UserViewModel {

    private List<ReplyModel> replyList = new ArrayList<>();
    /**
     * Advanced only by next-page loads, once their page arrives. First-page loads always request
     * page 1 and leave the counter as it is.
     */
    private int pageNo = 1;
    public ObservableProperty<String> replyInput = ObservableProperty.create();

    public List<ReplyModel> getReplyList() {
        return replyList;
    }

    public ReplyListModel() {
        replyInput.emit("");
    }


    /**
     * zoneId and classzone go straight to loadReplies, where classzone picks the login user's
     * school id instead of the current child's.
     */
    public Observable<Object> loadReplyPage(AppConstants.LoadType loadType, String zoneId, boolean
            classzone) {
        if (loadType == AppConstants.LoadType.FirstPage) {
            return loadReplies(1, zoneId, classzone);
        } else {
            final int nextPage = pageNo + 1;
            return loadReplies(nextPage, zoneId, classzone).doOnNext(o -> pageNo = nextPage);
        }
    }


    /**
     * Returns the empty string when reading the current child throws.
     */
    public String getChildId() {
        String childId = "";
        try {
            childId = userDataService.getChildrenDataInterface().getCurrentChild().getChildrenid();
        } catch (Exception e) {

        }
        return childId;
    }


    /**
     * A teacher reply uses the login user's school id and user name; any other reply uses the
     * current child's school id and child name. The content is trimmed, so a null replyContent
     * throws before any request is made.
     */
    public Observable<Object> putReply(final String childId, final String replyContent, final String
            zoneId, boolean isTeacher) {

        final String cschoolid;
        final String cusername;
        if (isTeacher) {
            cschoolid = userDataService.getLoginUser().getSchoolid();
            cusername = userDataService.getLoginUser().getUsername();
        } else {
            cschoolid = userDataService.getChildrenDataInterface().getCurrentChild().getSchoolid();
            cusername = userDataService.getChildrenDataInterface().getCurrentChild().getChildrenname();
        }
        return userDataService.getCommonDataInterface().putReplyZone(childId,
                zoneId, replyContent.trim(), cschoolid, cusername);
    }


    // Emits true when the page held fewer than 10 replies.
    private Observable<Object> loadReplies(int pageNo, String classZoneId, boolean classzone) {


        final String cschoolid;
        if (classzone) {
            cschoolid = userDataService.getLoginUser().getSchoolid();
        } else {
            cschoolid = userDataService.getChildrenDataInterface().getCurrentChild().getSchoolid();
        }
        return userDataService.getCommonDataInterface().getReplyZoneList(classZoneId, pageNo,
                cschoolid)
                .doOnNext((Action1<Object>) o -> {
                    List<ReplyModel> newReplies = (List<ReplyModel>) o;
                    // Observable.from emits at once, so replyList is updated before the map step
                    // runs.
                    Observable
                            .from(newReplies)
                            .filter(item -> !replyList.contains(item))
                            .subscribe((Action1<ReplyModel>) freshNewBean -> replyList.add(freshNewBean));

                }).map(o -> ((List<ReplyModel>) o).size() < 10);
    }

}
