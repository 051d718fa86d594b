/*
 * Groups the users selected for a message into receivers and sends them as Gson JSON together with
 * a title and remark. sendToGroups builds groups carrying id, name and number, and posts through
 * the teacher data interface. sendSms builds groups from the group id alone, adds the school id
 * and sender id, and posts through the common data interface. Signatures load into a field.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.ReciverModel;
import com.selberix.model.SignaturesModel;
import com.selberix.model.UserListsModel;
import com.selberix.utils.StringUtils2;
import com.cytaza.binding.core.ObservableProperty;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class MessageSender extends UserViewModel {

    /**
     * Callers fill this list through getSelectedUsers, which returns the list itself. Neither send
     * method clears it.
     */
    private ArrayList<UserListsModel> selectedUsers = new ArrayList<>();
    public SignaturesModel signatures;

    public ObservableProperty<String> sendTitle = ObservableProperty.create();
    public ObservableProperty<String> sendRemark = ObservableProperty.create();

    public MessageSender() {
        sendTitle.emit("");
        sendRemark.emit("");
    }

    //老师给群发送消息
    public Observable<Object> sendToGroups() {
        List<ReciverModel> reciverModels = new ArrayList<>();
        //按分组整理成ReciverModel
        for (UserListsModel userModel : selectedUsers) {
            ReciverModel reciverModel = new ReciverModel();
            reciverModel.setGroupid(userModel.getGroupId());
            reciverModel.setGroupname(userModel.getGroupName());
            reciverModel.setGroupno(userModel.getGroupno());

            // Grouping relies on ReciverModel.equals treating receivers built from the same group
            // as equal. With that, users A and B who are both in group 5 end in one receiver with
            // userlist [A, B], and groups keep the order in which they first appear.
            if (reciverModels.contains(reciverModel)) {
                reciverModels.get(reciverModels.indexOf(reciverModel)).getUserlist().add(userModel);
            } else {
                List<UserListsModel> userModels = new ArrayList<>();
                userModels.add(userModel);
                reciverModel.setUserlist(userModels);
                reciverModels.add(reciverModel);
            }
        }
        //转换为Json后发送出去
        String receiverStr = new Gson().toJson(reciverModels);
        String title = StringUtils2.valueOf(sendTitle);
        String remark = StringUtils2.valueOf(sendRemark);
        return userDataService.getTeacherDataInterface()
                .sendMessage(title, receiverStr, remark)
                .doOnNext((Action1<Object>) resp -> {
                });
    }

    /**
     * 老师发送短信
     */
    public Observable<Object> sendSms() {
        String title = StringUtils2.valueOf(sendTitle);
        List<ReciverModel> reciverModels = buildReceivers();
        String receiverStr = new Gson().toJson(reciverModels);
        // Requires a logged-in user, since getSchoolid is called on it directly.
        String schoolId = getLoginUser().getSchoolid();
        String remark = StringUtils2.valueOf(sendRemark);
        String senderId = getUserid();
        return userDataService.getCommonDataInterface()
                .teacherSendsms(title, receiverStr, schoolId, remark, senderId);
    }
//集合重组
    private List<ReciverModel> buildReceivers() {
        List<ReciverModel> reciverModels = new ArrayList<>();
        for (UserListsModel userModel : selectedUsers) {
            ReciverModel reciverModel = new ReciverModel();
            reciverModel.setGroupid(userModel.getGroupId());
            // Only the group id is set before the lookup, so equality must hold on the group id
            // alone. The resulting receivers carry no group name or number.
            if (reciverModels.contains(reciverModel)) {
                reciverModels.get(reciverModels.indexOf(reciverModel)).getUserlist().add(userModel);
            } else {
                List<UserListsModel> userModels = new ArrayList<>();
                userModels.add(userModel);
                reciverModel.setUserlist(userModels);
                reciverModels.add(reciverModel);
            }
        }
        return reciverModels;
    }

    public ArrayList<UserListsModel> getSelectedUsers() {
        return selectedUsers;
    }

    //加载短信小尾巴
    public Observable<Object> loadSignatures() {
        return userDataService.getTeacherDataInterface().getSignatures()
                .doOnNext((Action1<Object>) userRes -> {
                    signatures = (SignaturesModel) userRes;
                });
    }

    public SignaturesModel getSignatures() {
        return signatures;
    }

}
