/*
 * Loads one page of exams from the children data interface and keeps that page in exams, with
 * duplicates removed.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.ExamModel;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.Observable;
import rx.functions.Func1;

public class ExamListViewModel extends UserViewModel {

    private List<ExamModel> exams;

    public ExamListViewModel() {
        exams = new ArrayList<>();
    }



    /**
     * For each emitted list, exams is cleared and refilled with that list's items, skipping any
     * item already added (judged by equals). Observable.from emits synchronously here, so exams is
     * filled before the list passes on to map.
     */
    public Observable<Object> loadExams(int index) {
        return userDataService
                .getChildrenDataInterface()
                .getExamList(index)
                .doOnNext((Action1<Object>) examListModels -> {
                    Observable observable = Observable.from((List) examListModels);
                    exams.clear();
                    observable
                            .filter((Func1<ExamModel, Boolean>) examModel -> !exams.contains(examModel))
                            .subscribe((Action1<ExamModel>) examModel -> exams.add(examModel));
                })
                .map((data) -> (List) data);
    }

    /**
     * Returns the live list, which is replaced on every emitted page.
     */
    public List<ExamModel> getExams() {
        return exams;
    }
}
