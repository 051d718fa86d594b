/*
 * Keeps the top-teacher ranking for a screen. loadTopTeachers asks the server, passing the user
 * id, and refills the same list in place on each result, so a caller still holding the list from
 * getTopTeachers sees the new ranking.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.TopTeacherModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 名师榜: the top answering teachers.
 */
public class TopTeacherViewModel extends UserViewModel {

    private List<TopTeacherModel> topTeachers = new ArrayList<>();

    public List<TopTeacherModel> getTopTeachers() {
        return topTeachers;
    }

    /**
     * Replaces the ranking with the one the server sends.
     */
    public Observable<Object> loadTopTeachers() {
        return userDataService.getCommonDataInterface().gettopteachers(getUserid())
                .doOnNext((Action1<Object>) object -> {
                    topTeachers.clear();
                    topTeachers.addAll((List<TopTeacherModel>) object);
                });
    }
}
