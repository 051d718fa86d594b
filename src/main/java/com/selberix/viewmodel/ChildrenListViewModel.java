/*
 * Returns the login user's own children list, not a copy.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.ChildrenModel;

import java.util.List;

public class ChildrenListViewModel extends UserViewModel {

    public List<ChildrenModel> getChildren(){
        return userDataService.getLoginUser().getChildlists();
    }
}
