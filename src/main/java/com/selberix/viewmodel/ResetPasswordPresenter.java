/*
 * Resets the password of the phone number fixed at construction. The two bound fields are
 * compared, and only when they match is the new password hashed with md5Half and sent with the
 * phone.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.utils.Md5Util;
import com.selberix.utils.StringUtils2;
import com.cytaza.binding.core.ObservableProperty;

import rx.Observable;

public class ResetPasswordPresenter extends UserViewModel {

    public ObservableProperty<String> password = ObservableProperty.create();
    public ObservableProperty<String> confirmPassword = ObservableProperty.create();

    private String phone;

    public ResetPasswordPresenter(String phone) {
        this.phone = phone;
        password.emit("");
        confirmPassword.emit("");
    }

    /**
     * 两次输入一致时，为验证过的手机号重置密码；与登录、注册一样只发送 md5Half
     */
    public Observable<Object> resetPassword() {
        String newPassword = StringUtils2.nullToEmpty(password.getValue());
        // Both values pass through nullToEmpty before the comparison, so an unset field compares
        // as equal to an empty one.
        if (!newPassword.equals(StringUtils2.nullToEmpty(confirmPassword.getValue()))) {
            return Observable.error(new Throwable("两次输入的密码不一致"));
        }
        return userDataService.getCommonDataInterface().resetPassword(phone, Md5Util.md5Half(newPassword));
    }
}
