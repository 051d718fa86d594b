package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.UserModel;

import rx.Observable;

/**
 * Name and code are fixed at construction, so every loadTeacherAccount call sends the same pair.
 */
public class SchoolOfficialViewModel extends UserViewModel {

    private String accountName;
    private String accountCode;

    public SchoolOfficialViewModel(String accountName, String accountCode) {
        this.accountName = accountName;
        this.accountCode = accountCode;
    }

    public Observable<Object> loadTeacherAccount() {
        Observable<Object> ob = userDataService.getTeacherDataInterface().deleteClassTeacher(accountName,
                accountCode);
        return ob;
    }

    @Override
    public UserModel getLoginUser() {
        return userDataService.getLoginUser();
    }

    public boolean isSchoolOfficialOpen() {
        return userDataService.getLoginUser().isSchoolOfficialOpen();
    }

}
