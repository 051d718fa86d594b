/*
 * Edits the login user's profile. The constructor copies name, sex, birthday and avatar address
 * from the login user into bound properties. saveUserInfo sends the edited name, birthday and sex
 * to the common data service.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.utils.StringUtils2;
import com.cytaza.binding.core.ObservableProperty;

import rx.Observable;

public class UserInfoEditViewModel extends UserViewModel {

    public ObservableProperty<String> username;
    public ObservableProperty<Integer> sex;
    public ObservableProperty<String> birthday;
    public ObservableProperty<String> avatarUrl;

    public UserInfoEditViewModel() {
        this.username = ObservableProperty.create();
        this.sex = ObservableProperty.create();
        this.birthday = ObservableProperty.create();
        this.avatarUrl = ObservableProperty.create();

        this.username.emit(userDataService.getLoginUser().getUsername());
        this.sex.emit(userDataService.getLoginUser().getSex());
        this.birthday.emit(userDataService.getLoginUser().getBirthday());
        this.avatarUrl.emit(userDataService.getLoginUser().getAvatarurl());

    }

    /**
     * Values are read when this method is called, not on subscription. Name and birthday go
     * through StringUtils2.getText, and sex is passed as its raw value.
     */
    public Observable<Object> saveUserInfo() {
        String nickName = StringUtils2.getText(this.username);
        String birthDay = StringUtils2.getText(this.birthday);
        return this.userDataService.getCommonDataInterface().updateUserInfo(nickName,
                birthDay,
                this.sex.getValue(), "");
    }
}
