/*
 * Reads two things from the login user kept by the data service: its children list and whether its
 * profile is complete. Nothing is cached here; each call reads the current user.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.ChildrenModel;

import java.util.ArrayList;
import java.util.List;

public class ChildrenViewModel extends UserViewModel {
    private List<ChildrenModel> children = new ArrayList<>();

    public List<ChildrenModel> getChildren() {
        return  userDataService.getCommonDataInterface().getLoginUser().getChildlists();
    }

    public boolean isUserInfoComplete() {
        return  userDataService.getLoginUser().isUserInfoComplete();
    }
}
