package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.InvitateTeacherModel;
import com.selberix.utils.DebugLog;
import com.cytaza.binding.core.j;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The teacher list is never cleared. Repeated loads only append entries not already contained,
 * compared by equals.
 */
public class InvitationViewModel extends UserViewModel {

    private List<InvitateTeacherModel> invitedTeachers;
    public j<String> inviteTitle;
    public j<String> inviteContent;

    public InvitationViewModel() {
        this.invitedTeachers = new ArrayList<>();
        this.inviteTitle = j.a();
        this.inviteContent = j.a();
        // Both inputs start as empty strings before any user input.
        this.inviteTitle.a("");
        this.inviteContent.a("");
    }

    public Observable<Object> loadInvitableTeachers() {
        return this.userDataService.getTeacherDataInterface().getInvitateTeacherList().a(o -> {
            Observable.a((List<InvitateTeacherModel>) o)
                    .b(it -> !this.invitedTeachers.contains(it))
                    .a(it -> this.invitedTeachers.add(it),
                            e -> {
                                // A failure while walking the page is only logged and not passed
                                // on.
                                DebugLog.logWithTag("loadactivityListModelList error --> ", e.getLocalizedMessage());
                            });
        });
    }

    public List<InvitateTeacherModel> getInvitedTeachers() {
        return this.invitedTeachers;
    }

    public Observable<Object> submitInvitation() {
        return this.userDataService.getTeacherDataInterface().sendInvitation(this.inviteTitle.c(), this.inviteContent.c());
    }
}
