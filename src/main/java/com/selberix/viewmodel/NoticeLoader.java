/*
 * Loads the data behind one notice: read statistics and the list of readers, the read mark, and
 * the replies, and it also sends a reply. Readers and replies accumulate into lists held here,
 * skipping items already present. After each load the replies are re-sorted by date, oldest first.
 * The parent flag decides which data interface marks a notice read and whether the current child's
 * id is looked up.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.NoticeMassgeDetail;
import com.selberix.model.NoticeReplyModel;
import com.selberix.model.ReadNoticeCountModel;
import com.selberix.model.ReadNoticeModel;
import com.selberix.utils.DebugLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class NoticeLoader extends UserViewModel {
    /**
     * Starts as an empty model and is replaced by the model from each readers response. A response
     * without that key leaves it null.
     */
    private ReadNoticeCountModel readCount = new ReadNoticeCountModel();
    private List<ReadNoticeModel> readNotices = new ArrayList<>();
    List<NoticeMassgeDetail.ReplylistsBean> replyDetails = new ArrayList<>();
    private List<NoticeReplyModel> replies = new ArrayList<>();

    public List<NoticeReplyModel> getReplies() {
        return replies;
    }
//加载已读User
    public Observable<Object> loadReadNotices(String messageid) {
        return userDataService.getTeacherDataInterface().getReadNoticeList(messageid)
                .doOnNext((Action1<Object>) userRes -> {
                    // The response must be a map holding the count model under
                    // "readNoticeCountModel" and the reader list under "readNoticeList".
                    Map<String, Object> resMaps = (Map<String, Object>) userRes;
                    //消息阅读统计
                    readCount = (ReadNoticeCountModel) resMaps.get("readNoticeCountModel");
                    //获取到已读列表
                    Observable.from((List<ReadNoticeModel>) resMaps.get("readNoticeList"))
                            .filter(readNotice -> !readNotices.contains(readNotice))
                            .subscribe(readNotice -> readNotices.add(readNotice),
                                    err -> {
                                        // This handler only logs, so a failure while adding
                                        // readers never reaches the outer subscriber.
                                        DebugLog.logWithTag("getArticleList error --> ", err.getLocalizedMessage());
                                    });
                });
    }

    public List<ReadNoticeModel> getReadNotices() {
        return readNotices;
    }

    public ReadNoticeCountModel getReadCount() {
        return readCount;
    }

    /**
     * Marks the message read, through the children interface when isParent is true and the teacher
     * interface otherwise, and returns that request unchanged.
     */
    public Observable<Object> loadNoticeDetail(String messageId, boolean isParent) {
        if (isParent) {
            return userDataService.getChildrenDataInterface().markMessageRead(messageId);
        } else {
            return userDataService.getTeacherDataInterface().markMessageRead(messageId);
        }
    }

    public Observable<Object> loadChildReplies(boolean isParent, boolean isTeacherReceive, String messageId) {
        //userid
        String userid = getUserid();
        //childrenid
        String childrenid = "";
        // When isParent is false, an empty childrenid is sent.
        if (isParent) {
            // For parents the child id comes from the children interface's current child, which
            // must be set, or this call fails.
            childrenid = userDataService.getChildrenDataInterface().getCurrentChild().getChildrenid();
        }
        return userDataService.getTeacherDataInterface().getChildReplies(childrenid, messageId, userid);
    }
//家长发送评论
    public Observable<Object> sendReply(String replycontent, String messageid, boolean isParent) {
        DebugLog.logError("replycontent: " + replycontent + " messageid: " + messageid);
        String childrenid = "";
        if (isParent)
            childrenid = userDataService.getChildrenDataInterface().getCurrentChild().getChildrenid();
        // userid is taken from the login user here, whereas loadChildReplies takes it from
        // getUserid.
        String userid = userDataService.getLoginUser().getUserid();
        DebugLog.logError("childrenid: " + childrenid + " userid: " + userid);
        // Sent through the parent data interface whatever the value of isParent; only childrenid
        // depends on it.
        return userDataService.getParentDataInterface().sendReply(replycontent, messageid, childrenid, userid)
                .doOnNext((Action1<Object>) messageSendResponse -> {
                });
    }
//获取当前消息的评论列表
    public Observable<Object> loadReplies(String messageid) {
        String userid = userDataService.getLoginUser().getUserid();
        return userDataService.getTeacherDataInterface().getNoticeReplyList(messageid, userid)
                .doOnNext((Action1<Object>) userRes -> {
                    List<NoticeReplyModel> noticeReplyModels = (List) userRes;
                    DebugLog.logError("回复的数据: " + new Gson().toJson(noticeReplyModels));
                    Observable.from(noticeReplyModels)
                            .filter(reply -> !replies.contains(reply))
                            .subscribe((Action1<NoticeReplyModel>) reply -> replies.add(reply));
                    // Sorting after every merge keeps the list in date order even when a later
                    // load adds older replies.
                    sortRepliesByDate();
                });
    }

    //排序列表--升序
    private void sortRepliesByDate() {
        Collections.sort(replies, new Comparator<NoticeReplyModel>() {
            @Override
            public int compare(NoticeReplyModel o1, NoticeReplyModel o2) {
                return compareDates(o1, o2);
            }

            // Ascending by the natural order of getDate's values. Collections.sort is stable, so
            // replies with equal dates keep their merge order.
            public int compareDates(NoticeReplyModel notice1, NoticeReplyModel notice2) {
                //升序   正序
                return notice1.getDate().compareTo(notice2.getDate());
            }
        });
    }
}
