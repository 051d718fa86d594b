/*
 * Holds the bound login code and password fields, prefilled from shared preferences, and login
 * sends their current values to the common data interface.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.utils.SharedPrefs;
import com.selberix.utils.StringUtils2;
import com.cytaza.binding.core.ObservableProperty;

import rx.Observable;

public class LoginViewModel extends UserViewModel {

    public ObservableProperty<String> loginCodeField = ObservableProperty.create();
    public ObservableProperty<String> passwordField = ObservableProperty.create();

    public LoginViewModel() {
        // 上次登录成功时保存的登录码和密码
        loginCodeField.emit(SharedPrefs.getInstance().getString("com.selberix.jxb.logincode", ""));
        passwordField.emit(SharedPrefs.getInstance().getString("com.selberix.jxb.password", ""));
    }

    /**
     * 登录：成功时发出登录用户，并已保存登录状态、登录 IM；失败时错误信息为返回码（-1 至 -5）
     */
    public Observable<Object> login() {
        // The code is read through StringUtils2.getText, and a null password is sent as an empty
        // string.
        return userDataService.getCommonDataInterface()
                .login(StringUtils2.getText(loginCodeField), StringUtils2.nullToEmpty(passwordField.getValue()));
    }
}
