package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.ReceiverUserModel;

import java.util.List;

import rx.Observable;

/**
 * Thin wrappers: school and user ids come from the login user, groupName and the list are forwarded
 * unchanged, and responses are returned as they are.
 */
public class ReceiverGroupViewModel extends UserViewModel {

    public Observable<Object> loadTeacherReceiverGroups() {
        String schoolId = getLoginUser().getSchoolid();
        String userId = getUserid();
        return userDataService.getCommonDataInterface()
                .teacherReceivergroup(schoolId, userId);
    }

    public Observable<Object> addReceiverGroup(String groupName) {
        String userId = getUserid();
        return userDataService.getTeacherDataInterface()
                .addReceiverGroup(groupName, userId);
    }

    public Observable<Object> deleteReceiverGroups(List<ReceiverUserModel.ReceiverUserModelBean> userLists) {
        String userId = getUserid();
        return userDataService.getTeacherDataInterface()
                .deleteReceiverGroups(userLists, userId);
    }

}
