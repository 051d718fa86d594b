/*
 * Holds the reply list for one class-circle entry and wraps the reply, like and delete calls.
 * Identity values come from the login user for a teacher and from the current child for a parent;
 * some getters fall back to the login user, or to "", when the child lookup throws. Replies are
 * paged, deduplicated and kept oldest first, unlike the newest-first lists of the other view
 * models here.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.ReplyModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;

/**
 * 回复列表
 */
public class ReplyZoneViewModel extends UserViewModel {
    /**
     * Starts at 1 and loadNextPage increments once the page arrives, so the first next-page call
     * asks for page 2.
     */
    private int pageIndex = 1;
    /**
     * Not cleared on a first-page load; replies not already present per equals are merged in.
     */
    private List<ReplyModel> replies = new ArrayList<>();

    public List<ReplyModel> getReplies() {
        return replies;
    }

    /**
     * 发表评论,isTeacher true老师身份，false家长身份
     */
    public Observable<Object> postReply(String childId, String content, String zoneId, boolean isTeacher) {
        // Teacher replies carry the login user's school and user name; parent replies carry the
        // current child's school and child name. Content must be non-null because it is trimmed.
        String schoolid = "";
        String username = "";
        if (isTeacher){
            schoolid = userDataService.getLoginUser().getSchoolid();
            username = userDataService.getLoginUser().getUsername();
        }else{
            schoolid = userDataService.getChildrenDataInterface().getCurrentChild().getSchoolid();
            username = userDataService.getChildrenDataInterface().getCurrentChild().getChildrenname();
        }

        // Nothing is sent until the returned Observable is subscribed.
        return
                userDataService
                        .getCommonDataInterface()
                        .putReplyZone(
                                childId,
                                zoneId,
                                content.trim(),
                                schoolid,
                                username
                        );
    }

    /**
     * 获取孩子ID
     */
    public String getChildrenId() {
        // Returns "" if reading the current child throws for any reason.
        String childrenid = "";
        try {
            childrenid = userDataService.getChildrenDataInterface().getCurrentChild().getChildrenid();
        } catch (Exception ex) {
        }
        return childrenid;
    }

    /**
     * 获取孩子Name
     */
    public String getChildrenName() {
        // Falls back to the login user's name when reading the current child throws.
        String name = "";
        try {
            name = userDataService.getChildrenDataInterface().getCurrentChild().getChildrenname();
        } catch (Exception ex) {
            name = userDataService.getLoginUser().getUsername();
        }
        return name;
    }

    /**
     * 获取学校ID
     */
    public String getSchoolId() {
        // Falls back to the login user's school when reading the current child throws.
        String schoolid = "";
        try {
            schoolid = userDataService.getChildrenDataInterface().getCurrentChild().getSchoolid();
        } catch (Exception e) {
            schoolid = userDataService.getLoginUser().getSchoolid();
        }
        return schoolid;
    }

    /**
     * 获取学校ID，isTeacher true老师身份时返回空
     */
    public String getSchoolIdForRole(boolean isTeacher) {

        // A teacher always gets "", a parent gets the current child's school, with no fallback if
        // that lookup throws.
        String schoolid = "";
        if (isTeacher) {
            return "";
        } else {
            schoolid = userDataService.getChildrenDataInterface().getCurrentChild().getSchoolid();
        }
        return schoolid;
    }


    /**
     * 获取显示名字，isTeacher true老师身份，false家长身份
     */
    public String getDisplayName(boolean isTeacher) {
        // Appends a role suffix: the user name plus "老师" for a teacher, or the child name plus
        // "家长" for a parent.
        String username = "";
        if (isTeacher) {
            username = userDataService.getLoginUser().getUsername() + "老师";
        } else {
            username = userDataService.getChildrenDataInterface().getCurrentChild().getChildrenname() + "家长";
        }

        return username;
    }

    public Observable<Boolean> loadPage(AppConstants.LoadType loadType, String zoneid, boolean isTeacher) {
        if (loadType == AppConstants.LoadType.FirstPage)
            return loadFirstPage(zoneid, isTeacher);
        else
            return loadNextPage(zoneid, isTeacher);
    }

    /**
     * 根据家长和老师，选择相应的id来判断是否是本条日志的用户
     */
    public boolean isOwner(String authorId) {
        DebugLog.logError("作者ID: " + authorId);
        // True when authorId matches the login user id or the current child id; if the child
        // lookup throws, the child id stays "" and only the user id can match.
        String userid = userDataService.getLoginUser().getUserid();
        String childrenid = "";
        try {
            childrenid = userDataService.getChildrenDataInterface().getCurrentChild().getChildrenid();
        } catch (Exception ex) {

        }
        DebugLog.logError("uuuserid: " + userid);
        DebugLog.logError("uuuschildreniderid: " + childrenid);
        return StringUtils2.isEqual(authorId, userid) || StringUtils2.isEqual(childrenid, authorId);
    }

    private Observable<Boolean> loadNextPage(String zoneid, boolean isTeacher) {
        // The page number moves forward once the page arrives, so a failed page is asked for
        // again.
        final int nextPage = pageIndex + 1;
        return requestReplies(nextPage, zoneid, isTeacher).doOnNext(o -> pageIndex = nextPage);
    }

    private Observable<Boolean> loadFirstPage(String zoneid, boolean isTeacher) {
        pageIndex = 1;
        return requestReplies(1, zoneid, isTeacher);
    }

    /**
     * School id is chosen by role as in postReply. Emits true when the page has fewer than 10
     * replies, e.g. 3 gives true and 10 gives false.
     */
    private Observable<Boolean> requestReplies(int page, String zoneid, boolean isTeacher) {
        String schoolId = "";
        if (isTeacher) {
            schoolId = userDataService.getLoginUser().getSchoolid();
        } else {
            schoolId = userDataService.getChildrenDataInterface().getCurrentChild().getSchoolid();
        }
        return userDataService
                .getCommonDataInterface()
                .getReplyZoneList(zoneid, page, schoolId)
                .doOnNext((objects) -> {
                    Observable.from((List<ReplyModel>) objects)
                            .filter((model) -> !replies.contains(model))
                            .subscribe(replies::add);
                    sortReplies();
                })
                .map((objects) -> ((List<?>) objects).size() < 10);
    }

    /**
     * Ascending by send date, so the earliest reply comes first.
     */
    private void sortReplies() {
        Collections.sort(replies, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByDate((ReplyModel) lhs, (ReplyModel) rhs);
            }

            public int compareByDate(ReplyModel lhs, ReplyModel rhs) {
                return lhs.getSenddate().compareTo(rhs.getSenddate());
            }
        });
    }

    /**
     * 点赞/取消
     */
    public Observable<Object> likeReply(String childId, String zoneId, String childName, String schoolId) {
        return userDataService
                .getCommonDataInterface()
                .likeClassZone(childId, zoneId, childName, schoolId);
    }

    /**
     * 删除回复
     */
    public Observable<Object> deleteReply(String schoolId, String userId, String zoneId) {
        // Returned without subscribing, so nothing is deleted until the caller subscribes.
        return userDataService
                .getCommonDataInterface()
                .deletezone(schoolId, userId, zoneId);
    }
}
