/*
 * Fetches the teachers who can be invited and gathers them into one list. It also sends an
 * invitation built from two bound text properties, a title and a content.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.InvitateTeacherModel;
import com.selberix.utils.DebugLog;
import com.cytaza.binding.core.ObservableProperty;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class InvitationViewModel extends UserViewModel {

    private List<InvitateTeacherModel> invitedTeachers;
    public ObservableProperty<String> inviteTitle;
    public ObservableProperty<String> inviteContent;

    public InvitationViewModel() {
        this.invitedTeachers = new ArrayList<>();
        this.inviteTitle = ObservableProperty.create();
        this.inviteContent = ObservableProperty.create();
        this.inviteTitle.emit("");
        this.inviteContent.emit("");
    }

    public Observable<Object> loadInvitableTeachers() {
        // Each emitted list is merged into invitedTeachers. Entries already present by equals are
        // skipped, new ones are appended after earlier ones, and nothing is removed, so reloading
        // only grows the list.
        return this.userDataService.getTeacherDataInterface().getInvitateTeacherList().doOnNext(o -> {
            Observable.from((List<InvitateTeacherModel>) o)
                    .filter(it -> !this.invitedTeachers.contains(it))
                    .subscribe(it -> this.invitedTeachers.add(it),
                            e -> {
                                DebugLog.logWithTag("loadactivityListModelList error --> ", e.getLocalizedMessage());
                            });
        });
    }

    public List<InvitateTeacherModel> getInvitedTeachers() {
        return this.invitedTeachers;
    }

    public Observable<Object> submitInvitation() {
        // Title and content are read when this method is called, not when the result is
        // subscribed.
        return this.userDataService.getTeacherDataInterface().sendInvitation(this.inviteTitle.getValue(), this.inviteContent.getValue());
    }
}
