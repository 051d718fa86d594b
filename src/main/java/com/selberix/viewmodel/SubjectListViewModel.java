/*
 * Loads the subjects of an exam in a class from the teacher data interface and gathers them in
 * subjects for display through getSubjects.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.SubjectModel;
import com.selberix.model.SubjectScoreModel;
import com.selberix.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class SubjectListViewModel extends UserViewModel {

    /**
     * Filled by loadSubjects, which only adds subjects not already present by equals, so loads for
     * different exams or classes pile up in one list.
     */
    private List<SubjectModel> subjects = new ArrayList<>();
    private List<SubjectScoreModel> subjectScores = new ArrayList<>();

    public List<SubjectModel> getSubjects() {
        return subjects;
    }

    /**
     * getSubjectList takes examId before classId, the reverse of this method's parameter order.
     * Subjects not already held are appended; the list is never cleared, and the raw response
     * passes downstream unchanged.
     */
    public Observable<Object> loadSubjects(String classId, String examId) {
        return userDataService.getTeacherDataInterface().getSubjectList(examId, classId)
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Runs synchronously, so subjects is complete for this response before the
                        // subscriber receives it.
                        Observable.from((List) o).filter(new Func1<SubjectModel, Boolean>() {
                            @Override
                            public Boolean call(SubjectModel subjectModel) {
                                return !subjects.contains(subjectModel);
                            }
                        }).subscribe(new Action1<SubjectModel>() {
                            @Override
                            public void call(SubjectModel subjectModel) {
                                subjects.add(subjectModel);
                            }
                        }, new Action1<Throwable>() {
                            // An exception in the merge is logged and stops adding the rest of
                            // that response; the outer stream still emits the raw list.
                            @Override
                            public void call(Throwable throwable) {
                                DebugLog.logWithTag("getJoinApplyList error --> ", throwable.getLocalizedMessage());
                            }
                        });
                    }
                });
    }
}
