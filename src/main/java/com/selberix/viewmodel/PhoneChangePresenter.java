/*
 * Holds the verification text bound to checkMessage and sends it, together with the given class
 * ids and the login user's name, as a join-class application.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.utils.StringUtils2;
import com.cytaza.binding.core.ObservableProperty;

import rx.Observable;

/**
 * 申请加入班级：checkMessage 为输入的认证信息
 */
public class PhoneChangePresenter extends UserViewModel {

    public ObservableProperty<String> checkMessage = ObservableProperty.create();

    public PhoneChangePresenter() {
        // Starts as an empty string, so the field has a value before anything is typed.
        checkMessage.emit("");
    }

    /**
     * 以认证信息申请加入 classids 中的班级（v1/class/applyjoinclass），成功时发出服务器消息
     */
    public Observable<Object> applyJoinClass(String classids) {
        return userDataService.getTeacherDataInterface()
                .applyJoinClass(StringUtils2.getText(checkMessage), classids, getLoginUser().getUsername());
    }
}
