package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.ClassModel;

import java.util.List;

/**
 * 班级管理: the login teacher's school and classes, read from the login user.
 */
public class SchoolInfoViewModel extends UserViewModel {

    public boolean hasJoinedSchool() {
        return getLoginUser().isJoinSchool();
    }

    /**
     * The login user's own list, so classes added or removed elsewhere show on the next refresh.
     */
    public List<ClassModel> getClassList() {
        return getLoginUser().getClasslists();
    }

    public String getSchoolId() {
        return getLoginUser().getSchoolid();
    }

    public String getSchoolName() {
        return getLoginUser().getSchoolname();
    }

    public boolean isSchoolOfficialOpen() {
        return getLoginUser().isSchoolOfficialOpen();
    }
}
