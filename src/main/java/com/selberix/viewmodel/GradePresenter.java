package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.ClassInGradeModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 选择班级: the grades of a school with their open classes.
 */
public class GradePresenter extends UserViewModel {

    private List<ClassInGradeModel> classesInGrade = new ArrayList<>();

    public List<ClassInGradeModel> getClassesInGrade() {
        return classesInGrade;
    }

    /**
     * Replaces the grades with those of the given school.
     */
    public Observable<Object> loadClassesInGrade(String schoolId) {
        return userDataService.getTeacherDataInterface().getOpenClasses(schoolId)
                .doOnNext((Action1<Object>) object -> {
                    classesInGrade.clear();
                    classesInGrade.addAll((List<ClassInGradeModel>) object);
                });
    }
}
