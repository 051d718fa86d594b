/*
 * Lets a teacher pick a subject: loadAllSubjects fills subjects with the full subject list, and
 * submitSubject sends the chosen subject id together with the class and teacher values fixed at
 * construction.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.SubjectModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class SubjectSelectViewModel extends UserViewModel {

    /**
     * Appended to only by loadAllSubjects, which skips entries already present by equals; nothing
     * here clears it.
     */
    private List<SubjectModel> subjects = new ArrayList<>();
    private String classId;
    private String teacherId;
    private String classTeacherId;
    private  String teacherName;

    /**
     * All four ids are fixed here and sent with every modifyTeacherSubject call.
     */
    public SubjectSelectViewModel(String classId, String teacherId, String classTeacherId, String teacherName) {
        this.classId = classId;
        this.teacherId = teacherId;
        this.classTeacherId = classTeacherId;
        this.teacherName = teacherName;
    }

    /**
     * Sends the chosen subject through modifyTeacherSubject and leaves subjects untouched.
     */
    public Observable<Object> submitSubject(String subjectId) {
        return userDataService.getTeacherDataInterface().modifyTeacherSubject(classId,teacherId,classTeacherId,subjectId, teacherName);
    }

    /**
     * Calls the no-argument getSubjectList, unlike the class-and-exam variant used by
     * SubjectListViewModel, and emits the raw response after subjects has been merged.
     */
    public Observable<Object> loadAllSubjects() {
        return userDataService.getTeacherDataInterface().getSubjectList()
                .doOnNext(
                    new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            // The merge runs synchronously in doOnNext, so getSubjects already
                            // holds this response's subjects when the subscriber sees it.
                            Observable.from((List)o).filter(new Func1<SubjectModel, Boolean>() {
                                @Override
                                public Boolean call(SubjectModel subjectModel) {
                                    return !subjects.contains(subjectModel);
                                }
                            }).subscribe(new Action1<SubjectModel>() {
                                @Override
                                public void call(SubjectModel subjectModel) {
                                    subjects.add(subjectModel);
                                }
                            });
                        }
                    }
                );
    }

    public List<SubjectModel> getSubjects() {
        return subjects;
    }
}
