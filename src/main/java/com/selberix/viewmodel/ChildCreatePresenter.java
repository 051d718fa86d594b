/*
 * Validates the child-creation form before calling the server. It holds the typed name, the class
 * passed in, and a relation code. createChildInClass refuses to build a request while the name is
 * blank or no relation has been chosen, so setRelation must be called first.
 */
package com.selberix.viewmodel;

import android.text.TextUtils;

import com.selberix.base.UserViewModel;
import com.selberix.model.ClassInfoModel;
import com.selberix.utils.ToastUtil;
import com.cytaza.binding.core.ObservableProperty;

import rx.functions.Action1;
import rx.Observable;

public class ChildCreatePresenter extends UserViewModel{

    public ObservableProperty<String> nameInput;

    ClassInfoModel classInfo;
    /**
     * -1 means no relation has been picked yet; createChildInClass checks for this value.
     */
    private int relation = -1;

    public ChildCreatePresenter( ClassInfoModel classInfo ) {
        super();
        this.classInfo = classInfo;
        nameInput = ObservableProperty.create();
        // The name starts as an empty string, so the trim in createChildInClass never sees a null
        // value.
        nameInput.emit( "" );
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public Observable<Object> createChildInClass() {

        if(TextUtils.isEmpty( nameInput.getValue().trim())){
            ToastUtil.showToast( "请输入孩子的姓名" );
            // A null return means validation failed and a toast was shown; callers must check for
            // null before subscribing.
            return null;
        }
        if(relation == -1){
            ToastUtil.showToast( "请先选择与孩子的关系!" );
            return null;
        }
        return userDataService.getCommonDataInterface().creatchildintoclass( nameInput, classInfo, relation ).doOnNext( (Action1<Object>) ( o ) -> {
        } );
    }
}
