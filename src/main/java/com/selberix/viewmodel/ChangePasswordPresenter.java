/*
 * Holds the old and new password as bound properties that both start empty, and changePassword
 * sends both to the common data service after passing each one through Md5Util.md5Half.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.utils.Md5Util;
import com.selberix.utils.StringUtils2;
import com.cytaza.binding.core.ObservableProperty;

import rx.Observable;

public class ChangePasswordPresenter extends UserViewModel {

    public ObservableProperty<String> oldPassword = ObservableProperty.create();
    public ObservableProperty<String> newPassword = ObservableProperty.create();

    public ChangePasswordPresenter(){
        oldPassword.emit("");
        newPassword.emit("");
    }

    public Observable<Object> changePassword() {
        // The property text is read and hashed when changePassword is called, so the values at
        // that moment are the ones sent.
        return userDataService
                .getCommonDataInterface()
                .changePassword(Md5Util.md5Half(StringUtils2.getText(oldPassword)),
                        Md5Util.md5Half(StringUtils2.getText(newPassword)));
    }
}
