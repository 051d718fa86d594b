package com.selberix.viewmodel;

import android.text.TextUtils;

import com.selberix.base.UserViewModel;
import com.selberix.model.ClassInfoModel;
import com.selberix.utils.ToastUtil;
import com.cytaza.binding.core.j;

import rx.c.b_2;
import rx.e_2;

public class ChildCreatePresenter extends UserViewModel{

    public j<String> nameInput;

    ClassInfoModel classInfo;
    /**
     * -1 means no relation has been chosen yet.
     */
    private int relation = -1;

    public ChildCreatePresenter( ClassInfoModel classInfo ) {
        super();
        this.classInfo = classInfo;
        nameInput = j.a();
        nameInput.a( "" );
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    /**
     * Shows a toast and returns null when the name is blank or no relation is set, so callers must
     * check for null. The name is checked first.
     */
    public e_2<Object> createChildInClass() {

        if(TextUtils.isEmpty( nameInput.c().trim())){
            ToastUtil.showToast( "请输入孩子的姓名" );
            return null;
        }
        if(relation == -1){
            ToastUtil.showToast( "请先选择与孩子的关系!" );
            return null;
        }
        return userDataService.getCommonDataInterface().creatchildintoclass( nameInput, classInfo, relation ).a( (b_2<Object>) ( o ) -> {
        } );
    }
}
