/*
 * Maps a chat group to the school or class it belongs to, then turns the group's member list into
 * user records. The constructor resolves classId once from the logged-in user. loadMemberUsernames
 * reads member usernames through fetchGroupMembers, joins them, and passes them with either the
 * school id or the class id to fetchUsernames, storing the reply in members. clearGroupMessages
 * removes the group's local chat history.
 */
package com.selberix.viewmodel;

import android.text.TextUtils;
import android.util.Log;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupMembersCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.selberix.base.UserViewModel;
import com.selberix.model.ChildrenModel;
import com.selberix.model.ClassModel;
import com.selberix.model.UserListsModel;
import com.selberix.model.UserModel;
import com.selberix.utils.StringUtils2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GroupMemberRepository  extends UserViewModel{

    private String groupId = "";
    private String classId = ""; // 群组对应的班级id或学校id
    /**
     * Replaced as a whole by each successful loadMemberUsernames; it starts as an empty list, so
     * getMembers does not return null.
     */
    private List<UserListsModel> members;

    public GroupMemberRepository(String groupId) {
        this.groupId = groupId;
        this.members = new ArrayList<>();
        // Runs only here, so later changes to the login user's classes or children are not
        // reflected in classId.
        resolveClassId();
    }

    private void resolveClassId() {
        UserModel userModel = userDataService.getLoginUser();
        // A group id equal to the user's own group id, ignoring case, marks the school group.
        // Otherwise class groups are searched first and child entries second, and the first match
        // wins; if nothing matches, classId stays empty.
        if (!groupId.equalsIgnoreCase(userModel.getGroupid())) {
            for (ClassModel classModel : userModel.getClasslists()) {
                if (!TextUtils.isEmpty(groupId) &&
                        (!TextUtils.isEmpty(classModel.getGroupid()) && classModel.getGroupid().equalsIgnoreCase(groupId))) {
                    classId = classModel.getClassid();
                    break;
                }
            }
            // 家长群
            if (StringUtils2.isEmpty(classId)) {
                for (ChildrenModel childrenModel : userModel.getChildlists()) {
                    if (groupId.equalsIgnoreCase(childrenModel.getGroupid())) {
                        classId = childrenModel.getClassid();
                        break;
                    }
                }
            }
        } else {
            // 学校群
            classId = userModel.getSchoolid();
        }
    }


    public Observable<Object> fetchGroupMembers() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Long.parseLong throws NumberFormatException for a non-numeric group id,
                // including the default empty one, and this happens when the Observable is
                // subscribed.
                JMessageClient.getGroupMembers(Long.parseLong(groupId), new GetGroupMembersCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMsg, List<UserInfo> memberInfoList) {
                        // A non-zero response code is not reported as an error: the stream emits
                        // null and completes, and loadMemberUsernames treats that null as no
                        // members.
                        if (responseCode == 0) {
                            subscriber.onNext(memberInfoList);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        });
    }


    public Observable<Object> loadMemberUsernames() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                fetchGroupMembers().subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        String schoolid = "";
                        String classids = "";

                        List<UserInfo> userInfoList = (List<UserInfo>) obj;
                        // Exactly one of schoolid and classids is filled: classId goes to schoolid
                        // when it equals the user's school id, as set for the school group, and to
                        // classids otherwise.
                        if (classId.equals(userDataService.getLoginUser().getSchoolid())) {
                            schoolid = classId;
                        } else {
                            classids = classId;
                        }

                        Log.e("userInfo", "schoolid: " + schoolid + "  classid: " + classids);

                        StringBuffer sb = new StringBuffer();
                        if (userInfoList != null) {
                            for (UserInfo userInfo : userInfoList) {
                                Log.e("userInfo", "sb: " + userInfo.getUserName());
                                // Skips the member whose username equals the class id. For
                                // example, with classId "c9" and members "a", "c9", "b", the
                                // builder ends as "a,b,".
                                if (userInfo.getUserName().equals(classids)) {
                                    continue; // 跳过与班级id同名的成员
                                }
                                sb.append(userInfo.getUserName() + ",");
                            }
                        }

                        Log.e("userInfo", "sb: " + sb.toString());

                        String usernames = sb.toString();
                        // Drops the trailing comma left by the loop; an empty member list leaves
                        // an empty string.
                        if (usernames.endsWith(",")) {
                            usernames = usernames.substring(0, usernames.length()-1);
                        }

                        Log.e("userInfo", "im获得的数据: " + new Gson().toJson(userInfoList));

                        // The lookup runs on the io scheduler and its result is delivered on the
                        // Android main thread, so members is changed on the main thread.
                        if (userInfoList != null) {
                            fetchUsernames(schoolid, classids, usernames)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .unsubscribeOn(Schedulers.io())
                                    .subscribe(new Action1<Object>() {
                                        @Override
                                        public void call(Object obj) {
                                            // Clearing before adding makes members mirror the
                                            // latest reply instead of piling up across loads.
                                            members.clear();
                                            List<UserListsModel> lists = (List<UserListsModel>) obj;
                                            members.addAll(lists);

                                            Log.e("userInfo", ">>>>>>>>>>>>最后数据>>>>>>>>>>>" + new Gson().toJson(members));

                                            subscriber.onNext(members);
                                            subscriber.onCompleted();
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // Lookup failures reach the caller as onError.
                                            subscriber.onError(throwable);
                                        }
                                    }, new Action0() {
                                        @Override
                                        public void call() {

                                        }
                                    });
                        } else {
                            // No member list means no lookup: the caller gets null instead of a
                            // list, and members keeps its previous contents.
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });

            }
        });
    }


    /**
     * True only when members is non-null and holds at least one record.
     */
    public boolean hasMembers() {
        return members == null || members.size() == 0 ? false : true;
    }


    public List<UserListsModel> getMembers() {
        return members;
    }


    public Observable<Object> fetchUsernames(String schoolid, String classid, String userids) {
        Log.e("userInfo", "<<<<<<<<<<<  schoolid:  " + schoolid + "  classid: " + classid + "  userids: " + userids);
        // Returns the data interface's Observable without subscribing; userids is a
        // comma-separated username list, as built by loadMemberUsernames.
        return userDataService.getCommonDataInterface().getUsername(schoolid, classid, userids);
    }


    // 清空该群消息记录
    public boolean clearGroupMessages() {
        // If no conversation exists locally, one is created so deleteAllMessage has an object to
        // act on; the SDK's boolean result is returned unchanged.
        Conversation conversation = JMessageClient.getGroupConversation(Long.parseLong(groupId));
        if (conversation == null) {
            conversation = Conversation.createGroupConversation(Long.parseLong(groupId));
        }
        boolean res = conversation.deleteAllMessage();
        return res;
    }


}
