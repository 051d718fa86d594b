/*
 * Loads the teacher's application status from the teacher data service and caches the last emitted
 * value for later reads.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.ApplyStatusModel;
import com.selberix.model.UserModel;

import rx.Observable;
import rx.functions.Action1;

public class ApplyStatusViewModel extends UserViewModel {

    private ApplyStatusModel applyStatus;

    public ApplyStatusViewModel() {
        super();
        this.applyStatus = new ApplyStatusModel();
    }

    public Observable<Object> loadApplyStatus() {
        // The cache changes only when a subscriber receives an item; until then getApplyStatus
        // returns the empty model from the constructor. An item that is not an ApplyStatusModel
        // fails the cast, and the subscriber gets that as an error.
        return this.userDataService.getTeacherDataInterface().getApplyStatus().doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                applyStatus = (ApplyStatusModel) o;
            }
        });

    }

    @Override
    public UserModel getLoginUser() {
        return this.userDataService.getLoginUser();
    }

    public ApplyStatusModel getApplyStatus() {
        return applyStatus;
    }
}
