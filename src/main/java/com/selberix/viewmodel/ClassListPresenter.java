/*
 * Exposes the class list stored on the logged-in user held by the user data service.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.ClassModel;

import java.util.List;

/**
 * 班级列表ViewModel
 */
public class ClassListPresenter extends UserViewModel {

    public List<ClassModel> getClassList() {
        return getUserDataService().getLoginUser().getClasslists();
    }


}
