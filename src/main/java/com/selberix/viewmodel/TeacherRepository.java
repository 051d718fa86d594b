/*
 * Sends a group id, name and phone, plus the current user id, to the teacher data interface to add
 * a receiver.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;

import rx.Observable;

public class TeacherRepository extends UserViewModel {

    public Observable<Object> addReceiver(String groupId, String name, String phone) {
        String userId = getUserid();
        return userDataService.getTeacherDataInterface().addTeacherReceiver(groupId, name, phone, userId);
    }


}
