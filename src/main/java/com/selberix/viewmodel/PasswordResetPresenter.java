package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.utils.StringUtils2;
import com.cytaza.binding.core.ObservableProperty;

import rx.Observable;

public class PasswordResetPresenter extends UserViewModel{
     public ObservableProperty<String> newPassword;

    private String studentId;

    public PasswordResetPresenter(String studentId) {
        this.studentId=studentId;
        newPassword=ObservableProperty.create();
        newPassword.emit("");
    }

    /**
     * The new password is sent for the studentId given at construction, exactly as getText returns
     * it, without Md5Util.
     */
    public Observable<Object> resetPassword(){
        return userDataService.getTeacherDataInterface()
                .updateUserName(studentId, StringUtils2.getText(newPassword));
    }

}
