/*
 * Gives a screen two things for the login user. It can remove a teacher from a class through the
 * teacher data service, and it can read the login user and that user's school-official flag.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.UserModel;

import rx.Observable;

/**
 * Class and class teacher ids are fixed at construction, so every deleteSubjectTeacher call sends the same pair.
 */
public class SchoolOfficialViewModel extends UserViewModel {

    private String classId;
    private String classTeacherId;

    public SchoolOfficialViewModel(String classId, String classTeacherId) {
        this.classId = classId;
        this.classTeacherId = classTeacherId;
    }

    public Observable<Object> deleteSubjectTeacher() {
        return userDataService.getTeacherDataInterface().deleteClassTeacher(classId,
                classTeacherId);
    }

    @Override
    public UserModel getLoginUser() {
        return userDataService.getLoginUser();
    }

    public boolean isSchoolOfficialOpen() {
        // Reads the flag from the login user on every call instead of caching it at construction.
        return userDataService.getLoginUser().isSchoolOfficialOpen();
    }

}
