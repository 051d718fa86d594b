package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.utils.StringUtils2;
import com.cytaza.binding.core.ObservableProperty;

import rx.Observable;

public class PasswordResetPresenter extends UserViewModel{
     public ObservableProperty<String> newName;

    private String studentId;

    public PasswordResetPresenter(String studentId) {
        this.studentId=studentId;
        newName=ObservableProperty.create();
        newName.emit("");
    }

    /**
     * The new name is sent for the studentId given at construction, exactly as getText returns
     * it, without Md5Util.
     */
    public Observable<Object> updateStudentName(){
        return userDataService.getTeacherDataInterface()
                .updateUserName(studentId, StringUtils2.getText(newName));
    }

}
