/*
 * Exposes the child list of the logged-in user. It is read once when the object is built, and
 * later calls return that same reference.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.ChildrenModel;

import java.util.List;

public class LoginChildrenList extends UserViewModel {
    // 家长登陆之后的孩子列表
    private List<ChildrenModel> children = userDataService.getLoginUser().getChildlists();

    public List<ChildrenModel> getChildren() {
        return children;
    }
}
