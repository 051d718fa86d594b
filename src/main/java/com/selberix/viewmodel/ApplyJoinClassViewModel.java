package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.ApplyJoinClassModel;

import java.util.ArrayList;
import java.util.List;

import rx.c.b_2;
import rx.e_2;

public class ApplyJoinClassViewModel extends UserViewModel {
    private List<ApplyJoinClassModel> applyJoinClasses = new ArrayList<>();

    /**
     * Clears the list before the request, so it stays empty until the response arrives. Entries
     * equal to ones already held are skipped.
     */
    public e_2<Object> loadApplyJoinClasses() {
        if(applyJoinClasses.size() > 0)
            applyJoinClasses.clear();
        return userDataService.getTeacherDataInterface()
                .j()
                .a((b_2<Object>) object -> {
                    e_2.a((List<ApplyJoinClassModel>)object)
                            .b(t -> !applyJoinClasses.contains(t))
                            .b((b_2<ApplyJoinClassModel>) a -> applyJoinClasses.add(a));
                });
    }

    public List<ApplyJoinClassModel> getApplyJoinClasses() {
        return applyJoinClasses;
    }

    public e_2<Object> processApplyJoinClass(String userId) {
        return userDataService.getTeacherDataInterface().j(userId);
    }
}
