/*
 * Base view-model that exposes the logged-in user held by the DataRepository singleton and offers
 * two loaders. getTeacherSignList collects the teacher's signatures. getUnReadList sends the
 * user's children as JSON, then stores each unread article returned as an incoming chat message
 * through MessageManager. Both do their work in doOnNext, so nothing is cached or saved until a
 * caller subscribes.
 */
package com.selberix.base;

import android.util.Log;

import com.selberix.data.MessageManager;
import com.selberix.model.ChildModel;
import com.selberix.model.ChildrenModel;
import com.selberix.model.MessageExtraModel;
import com.selberix.model.MessageModel;
import com.selberix.model.SignaturesModel;
import com.selberix.model.UnReadArticleModel;
import com.selberix.model.UserModel;
import com.selberix.service2.DataRepository;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class UserViewModel extends android.databinding.BaseObservable {

    protected DataRepository userDataService = DataRepository.INSTANCE;

    /**
     * Filled only by getTeacherSignList's emissions; it is returned by reference, not copied.
     */
    private List<SignaturesModel> signaturesModelList = new ArrayList<>();

    public boolean isTeacher() {
        // Like the other user accessors, this dereferences getLoginUser() directly and so needs a
        // logged-in user.
        return userDataService.getLoginUser().isTeacher();
    }

    public DataRepository getUserDataService() {
        return userDataService;
    }

    public Observable getTeacherSignList() {
        return userDataService.getTeacherDataInterface().getSignatures().doOnNext((Object o) -> {
            // Each emission is cast to a signature list and appended without clearing the earlier
            // contents.
            signaturesModelList.addAll((List<SignaturesModel>) o);
        });
    }

    public UserModel getLoginUser() {
        return userDataService.getLoginUser();
    }

    public List<SignaturesModel> getSignaturesModelList() {
        return signaturesModelList;
    }

    public String getUserid() {
        return userDataService.getLoginUser().getUserid();
    }

    /**
     * 获取未读列表
     */
    public Observable<Object> getUnReadList() {
        List<ChildModel> childList = new ArrayList<>();
        // Only the school id and child id of each child are copied into the request models.
        for (ChildrenModel item : userDataService.getLoginUser().getChildlists()) {
            ChildModel temp = new ChildModel();
            temp.setSchoolid(item.getSchoolid());
            temp.setChildrenid(item.getChildrenid());
            childList.add(temp);
        }

        // The JSON is built at call time, before any subscription; a user with no children sends
        // "[]".
        String childrenListJson = new Gson().toJson(childList);

        return userDataService.getCommonDataInterface().getUnReadList(childrenListJson)
                .doOnNext((o) -> {
                    List<UnReadArticleModel> receiverUserModelBeanList = (List<UnReadArticleModel>) o;

                    Log.e("newIm", new Gson().toJson(receiverUserModelBeanList));
                    // Walks from last to first: a three-item list is saved at indexes 2, 1 and 0,
                    // and an empty list saves nothing.
                    for (int i = receiverUserModelBeanList.size(); i > 0; i--) {
                        UnReadArticleModel item = receiverUserModelBeanList.get(i - 1);

                        int type = item.getType();
                        String styleContent = item.getArticleurl();

                        MessageModel messageModel = new MessageModel();

                        messageModel.setUid(userDataService.getLoginUser().getUserid());
                        // Type 0 selects the first chat id and label; any other type selects the
                        // second, both here and at the chat username below.
                        messageModel.setChatUid(type == 0 ? "jxb40001005" : "jxb40001004");
                        messageModel.setDate(item.getSenddate());

                        messageModel.setContent(item.getTitle());
                        // Marked as incoming and already delivered, so it is stored as a received
                        // message.
                        messageModel.setOutgoing(false);
                        messageModel.setChatType(MessageModel.ChatType.Chat);
                        messageModel.setSendStatus(MessageModel.SendStatus.Success.getValue());
                        messageModel.setCurrentUid(userDataService.getLoginUser().getUserid());

                        MessageExtraModel extraModel = new MessageExtraModel();

                        extraModel.setChatUsername(type == 0 ? "精品推荐" : "活动推荐");
                        // Avatars and the current username are left as empty strings.
                        extraModel.setChatUserAvatar("");
                        extraModel.setCurrentUsername("");
                        extraModel.setCurrentUserAvatar("");

                        messageModel.setExtraModel(extraModel);

                        MessageManager.INSTANCE.saveMessage(messageModel);

                    }

                });

    }

}
