/*
 * Supplies the show menu's titles from the show_titles string array resource and reports whether
 * the login user has bound children, read fresh from userDataService on each call.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.R;
import com.selberix.model.UserModel;
import com.selberix.utils.AppResourceUtils;

public class ShowMenuViewModel extends UserViewModel {

    public String[] getShowTitles() {
        return AppResourceUtils.getStringArray2(R.array.show_titles);
    }

    public boolean hasBoundChildren() {
        return getLoginUser().isBindingChildren();
    }

    @Override
    public UserModel getLoginUser() {
        return userDataService.getLoginUser();
    }

}
