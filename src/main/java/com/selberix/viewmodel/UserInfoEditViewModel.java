package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.utils.StringUtils2;
import com.cytaza.binding.core.j;

import rx.Observable;

public class UserInfoEditViewModel extends UserViewModel {

    public j<String> username;
    public j<Integer> sex;
    public j<String> birthday;
    public j<String> avatarUrl;

    /**
     * Fields are prefilled from the login user, so untouched fields are resent unchanged on save.
     */
    public UserInfoEditViewModel() {
        this.username = j.a();
        this.sex = j.a();
        this.birthday = j.a();
        this.avatarUrl = j.a();

        this.username.a(userDataService.getLoginUser().getUsername());
        this.sex.a(userDataService.getLoginUser().getSex());
        this.birthday.a(userDataService.getLoginUser().getBirthday());
        this.avatarUrl.a(userDataService.getLoginUser().getAvatarurl());

    }

    /**
     * The fourth argument is always an empty string, and avatarUrl is not sent.
     */
    public Observable<Object> saveUserInfo() {
        String nickName = StringUtils2.getText(this.username);
        String birthDay = StringUtils2.getText(this.birthday);
        return this.userDataService.getCommonDataInterface().updateUserInfo(nickName,
                birthDay,
                this.sex.c(), "");
    }
}
