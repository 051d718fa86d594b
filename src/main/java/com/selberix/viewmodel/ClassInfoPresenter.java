package com.selberix.viewmodel;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

import com.selberix.base.UserViewModel;
import com.selberix.model.ClassModel;
import com.cytaza.binding.core.j;

import rx.c.b_2;
import rx.e_2;

/**
 * 创建班级:Presenter
 */
public class ClassInfoPresenter extends UserViewModel{
    public j<String> nameInput = j.a();
    public j<String> descInput = j.a();

    private ClassModel classModel;

    public ClassInfoPresenter(){
        super();
        nameInput.a( "" );
        descInput.a( "" );
        // classModel starts as an empty model, so getClassModel is not null before createClass.
        classModel = new ClassModel();
    }

    public String getName() {
        return nameInput.c().trim();
    }

    public String getDesc() {
        return descInput.c().trim();
    }

    public e_2<Object> createClass(String subjectId, String levelId) {
        // The name is sent as entered, whereas getName returns it trimmed.
        return userDataService.getTeacherDataInterface().createClass( nameInput.c(), subjectId, levelId ).a( (b_2<Object>) ( o ) -> {
            classModel = (ClassModel) o;
        } );
    }

    public ClassModel getClassModel() {
        return classModel;
    }

    public boolean clearGroupMessages(String jpushGroupId) {
        // jpushGroupId must be a decimal integer, otherwise parseInt throws NumberFormatException.
        Conversation conv = JMessageClient.getGroupConversation( Integer.parseInt(jpushGroupId) );
        if (conv == null) {
            // Creates the group conversation when none exists, so there is always one to clear.
            conv = Conversation.createGroupConversation( Integer.parseInt(jpushGroupId) );
        }
        return conv.deleteAllMessage();
    }
}
