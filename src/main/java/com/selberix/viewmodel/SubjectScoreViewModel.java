/*
 * Loads the scores for one subject of an exam in a class and keeps them in scores, which each load
 * extends with entries not already present.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.SubjectScoreModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class SubjectScoreViewModel extends UserViewModel {

    /**
     * Never cleared here; entries repeated across loads are dropped by equals.
     */
    private  List<SubjectScoreModel> scores = new ArrayList<>();

    public List<SubjectScoreModel> getScores() {
        return scores;
    }

    public Observable<Object> loadScores(String classId, String examId, String subjectId) {
        return userDataService.getTeacherDataInterface().getSubjectScores(classId, examId, subjectId)
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        Observable.from((List) o).filter(new Func1<SubjectScoreModel, Boolean>() {
                            @Override
                            public Boolean call(SubjectScoreModel subjectScoreModel) {
                                return !scores.contains(subjectScoreModel);
                            }
                        }).subscribe(new Action1<SubjectScoreModel>() {
                            @Override
                            public void call(SubjectScoreModel subjectScoreModel) {
                                scores.add(subjectScoreModel);
                            }
                        });
                    }
                }).map(new Func1<Object, Object>() {
                    @Override
                    public Object call(Object o) {
                        // Emits the accumulated scores list itself rather than the response, so
                        // subscribers see all scores loaded so far; after two loads of 5 distinct
                        // scores each, the list holds 10.
                        return scores;
                    }
                });
    }
}
