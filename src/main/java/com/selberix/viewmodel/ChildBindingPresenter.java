package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.cytaza.binding.core.j;

import rx.c.b_2;
import rx.e_2;

public class ChildBindingPresenter extends UserViewModel {

    public j<String> selectedChildren = j.a();

    public ChildBindingPresenter() {
        selectedChildren.a("");
    }

    /**
     * Binds the children held in selectedChildren to the school identified by schoolId.
     */
    public e_2<Object> bindChildren2(String schoolId) {
        return userDataService.getCommonDataInterface()
                .bindChildren(schoolId, selectedChildren.c())
                .a((b_2<Object>) data -> {

                });
    }
}
