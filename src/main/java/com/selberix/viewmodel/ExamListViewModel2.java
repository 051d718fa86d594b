/*
 * Loads one page of a class's exams from the teacher data interface and keeps only the latest
 * response in exams. getClasses lists the login user's classes to choose from.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.ClassModel;
import com.selberix.model.ExamModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ExamListViewModel2 extends UserViewModel {

    private List<ExamModel> exams = new ArrayList<>();

    public List<ClassModel> getClasses() {
        return userDataService.getLoginUser().getClasslists();
    }


    public Observable<Object> loadExams(int page, String classId) {
        return userDataService.getTeacherDataInterface().getExamList(page, classId)
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        final Observable<ExamModel> examModels = Observable.from((List<ExamModel>) o);
                        // Cleared on every response, so exams mirrors only the latest page. The
                        // contains filter then only drops repeats within that page; for example, a
                        // response [A, B, A] leaves [A, B].
                        exams.clear();
                        examModels.filter(new Func1<ExamModel, Boolean>() {
                            @Override
                            public Boolean call(ExamModel model) {
                                return !exams.contains(model);
                            }
                        }).subscribe(new Action1<ExamModel>() {
                            @Override
                            public void call(ExamModel examModel) {
                                exams.add(examModel);
                            }
                        });
                    }
                }).map(new Func1<Object, Object>() {
                    @Override
                    public Object call(Object o) {
                        // Subscribers get the raw response list, not exams; the two hold the same
                        // items apart from repeats.
                        return (List) o;
                    }
                });
    }

    public List<ExamModel> getExams() {
        return exams;
    }
}
