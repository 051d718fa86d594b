/*
 * Loads grade and class lists from the teacher data interface and accumulates them into two lists
 * held by this object. Grades come either from the general list or from one school's teacher grade
 * list. Both paths write into the same grades list and skip items already present, so calling both
 * merges their results.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.BindClasModel;
import com.selberix.model.GradeModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class GradeClassLoader extends UserViewModel {
    private List<GradeModel> grades = new ArrayList<>();
    /**
     * loadBindClasses appends to this list without clearing it. After a change of grade or school,
     * classes loaded earlier stay here alongside the new ones unless the caller clears the list
     * returned by getBindClasses.
     */
    private List<BindClasModel> bindClasses = new ArrayList<>();

//加载年级
    public Observable<Object> loadGrades() {
        return userDataService.getTeacherDataInterface().getGradeList()
                .doOnNext((Action1<Object>) userRes -> {
                    Observable.from((List) userRes)
                            .filter(grade -> !grades.contains(grade))
                            .subscribe((Action1<GradeModel>) grade -> grades.add(grade));
                });
    }
//根据年级加载班级
    public Observable<Object> loadBindClasses(String gradeid, String schoolid) {
        return userDataService.getTeacherDataInterface().getBindClassList(gradeid, schoolid)
                .doOnNext((Action1<Object>) userRes -> {
                    Observable.from((List) userRes)
                            .filter(bindClass -> !bindClasses.contains(bindClass))
                            .subscribe((Action1<BindClasModel>) bindClass -> bindClasses.add(bindClass));
                });
    }
//根据教师加载年级
    public Observable<Object> loadGradesOf(String schoolId) {
        return userDataService.getTeacherDataInterface().getTeacherGradeList(schoolId)
                .doOnNext((Action1<Object>) userRes -> {
                    Observable.from((List) userRes)
                            .filter(grade -> !grades.contains(grade))
                            .subscribe((Action1<GradeModel>) grade -> grades.add(grade));
                });
    }

    public List<GradeModel> getGrades() {
        return grades;
    }
    public List<BindClasModel> getBindClasses() {
        return bindClasses;
    }
}
