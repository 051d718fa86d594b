/*
 * Holds the input for creating a class and sends that request, keeping the returned ClassModel.
 * Until the request emits, getClassModel returns an empty ClassModel built in the constructor. It
 * also clears the local message history of a JMessage group conversation.
 */
package com.selberix.viewmodel;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import com.selberix.base.UserViewModel;
import com.selberix.model.ClassModel;
import com.cytaza.binding.core.ObservableProperty;

import rx.functions.Action1;
import rx.Observable;

/**
 * 创建班级:Presenter
 */
public class ClassInfoPresenter extends UserViewModel{
    public ObservableProperty<String> nameInput = ObservableProperty.create();
    public ObservableProperty<String> descInput = ObservableProperty.create();

    private ClassModel classModel;

    public ClassInfoPresenter(){
        super();
        nameInput.emit( "" );
        descInput.emit( "" );
        classModel = new ClassModel();
    }

    public String getName() {
        // Both inputs are seeded with empty strings in the constructor, so trimming here does not
        // hit a null value.
        return nameInput.getValue().trim();
    }

    public String getDesc() {
        return descInput.getValue().trim();
    }

    public Observable<Object> createClass(String gradeId, String gradeName) {
        // Sends nameInput's raw value; only getName trims it.
        return userDataService.getTeacherDataInterface().createClass( nameInput.getValue(), gradeId, gradeName ).doOnNext( (Action1<Object>) ( o ) -> {
            classModel = (ClassModel) o;
        } );
    }

    public ClassModel getClassModel() {
        return classModel;
    }

    /**
     * jpushGroupId must be a decimal integer string, otherwise parseInt throws
     * NumberFormatException. If no local conversation exists, one is created so there is always
     * something to clear. The result is the SDK's deleteAllMessage outcome.
     */
    public boolean clearGroupMessages(String jpushGroupId) {
        Conversation conv = JMessageClient.getGroupConversation( Integer.parseInt(jpushGroupId) );
        if (conv == null) {
            conv = Conversation.createGroupConversation( Integer.parseInt(jpushGroupId) );
        }
        return conv.deleteAllMessage();
    }
}
