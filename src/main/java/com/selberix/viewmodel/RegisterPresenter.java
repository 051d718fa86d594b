/*
 * Backs a registration screen. Its bound phone, password and code fields are read only when a call
 * is made. The first call requests a code for the phone, and the second registers with all three
 * plus the user type fixed at construction.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.utils.StringUtils2;
import com.cytaza.binding.core.ObservableProperty;

import rx.Observable;

public class RegisterPresenter extends UserViewModel {

    public ObservableProperty<String> username = ObservableProperty.create();
    public ObservableProperty<String> password = ObservableProperty.create();
    public ObservableProperty<String> verifyCode = ObservableProperty.create();

    // 0 老师 2 家长
    private int usertype;

    /**
     * Unboxes usertype into the int field, so a null argument throws NullPointerException here.
     */
    public RegisterPresenter(Integer usertype) {
        this.usertype = usertype;
        username.emit("");
        password.emit("");
        verifyCode.emit("");
    }

    /**
     * 向输入的手机号发送注册验证码（type 1：注册/重置密码）
     */
    public Observable<Object> requestVerifyCode() {
        return userDataService.getCommonDataInterface().getVerifycode(StringUtils2.getText(username), 1);
    }

    /**
     * 注册，设备类型 1 与登录一致；密码在 AppUserManager 中加密。成功时发出新用户的 userid
     */
    public Observable<Object> register() {
        return userDataService.getCommonDataInterface()
                .register(1, StringUtils2.getText(username), StringUtils2.nullToEmpty(password.getValue()),
                        usertype, StringUtils2.getText(verifyCode));
    }
}
