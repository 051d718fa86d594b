/*
 * Exposes the class list of the logged-in teacher. It is read once when the object is built, and
 * later calls return that same reference.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.ClassModel;

import java.util.List;

public class LoginClassList extends UserViewModel {
// 教师登陆之后的班级列表
    private List<ClassModel> classes = userDataService.getLoginUser().getClasslists();

    public List<ClassModel> getClasses() {
        return classes;
    }
}
