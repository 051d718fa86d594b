/*
 * Holds the teacher's join-class applications. loadApplyJoinClasses empties the list and refills
 * it from the server response, and getApplyJoinClasses exposes that same list.
 * processApplyJoinClass forwards an application id to the cancel call unchanged.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.ApplyJoinClassModel;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.Observable;

public class ApplyJoinClassViewModel extends UserViewModel {
    private List<ApplyJoinClassModel> applyJoinClasses = new ArrayList<>();

    public Observable<Object> loadApplyJoinClasses() {
        // The clear runs when the method is called, not on subscription. The list is therefore
        // empty while the request is in flight and stays empty if the request fails.
        if(applyJoinClasses.size() > 0)
            applyJoinClasses.clear();
        return userDataService.getTeacherDataInterface()
                .getJoinApplyStatus()
                .doOnNext((Action1<Object>) object -> {
                    // Entries equal to one already added are skipped, so duplicates within a
                    // response collapse to one.
                    Observable.from((List<ApplyJoinClassModel>)object)
                            .filter(t -> !applyJoinClasses.contains(t))
                            .subscribe((Action1<ApplyJoinClassModel>) a -> applyJoinClasses.add(a));
                });
    }

    public List<ApplyJoinClassModel> getApplyJoinClasses() {
        return applyJoinClasses;
    }

    public Observable<Object> processApplyJoinClass(String applyId) {
        return userDataService.getTeacherDataInterface().cancelJoinApply(applyId);
    }
}
