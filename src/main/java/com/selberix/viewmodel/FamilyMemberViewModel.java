/*
 * Loads the family members of one student, whose id is fixed at construction, from the teacher
 * data interface and gathers them in familyMembers for display.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.StudentFamilyMemberModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class FamilyMemberViewModel extends UserViewModel {

    /**
     * Only grows: each load appends members not already present by equals, and nothing here clears
     * it, so repeated loads do not duplicate rows.
     */
    private List<StudentFamilyMemberModel> familyMembers = new ArrayList<>();
    private  String studentId;

    public FamilyMemberViewModel(String studentId) {
        this.studentId = studentId;
    }

    /**
     * Emits the raw response list. familyMembers is already updated by the time the subscriber
     * receives it, because the merge runs synchronously in doOnNext.
     */
    public Observable<Object> loadFamilyMembers() {
        return userDataService.getTeacherDataInterface().getFamilyMembers(studentId)
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        Observable.from((List) o).filter(new Func1<StudentFamilyMemberModel, Boolean>() {
                            @Override
                            public Boolean call(StudentFamilyMemberModel studentFamilyMemberModel) {
                                return !familyMembers.contains(studentFamilyMemberModel);
                            }
                        }).subscribe(new Action1<StudentFamilyMemberModel>() {
                            @Override
                            public void call(StudentFamilyMemberModel studentFamilyMemberModel) {
                                familyMembers.add(studentFamilyMemberModel);
                            }
                        });
                    }
                });
    }

    public List<StudentFamilyMemberModel> getFamilyMembers() {
        return familyMembers;
    }
}
