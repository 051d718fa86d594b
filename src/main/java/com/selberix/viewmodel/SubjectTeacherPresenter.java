/*
 * Keeps the subject teachers of one class, whose id is given at construction, and sends requests
 * that remove a teacher from that class. Loaded teachers build up in one list that is never
 * cleared. A fixed set of three sample entries can be appended to that same list.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.SubjectTeacherModel;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.Observable;

public class SubjectTeacherPresenter extends UserViewModel {
    private String classId;
    private List<SubjectTeacherModel> subjectTeachers;

    public  SubjectTeacherPresenter(String classId) {
        subjectTeachers = new ArrayList<>();
        this.classId = classId;
    }

    public Observable<Object> loadSubjectTeachers() {
        // The list is never cleared, so repeated loads only append teachers not already present by
        // equals.
        return userDataService.getTeacherDataInterface().getSubjectTeachers( classId ).doOnNext( (Action1<Object>) ( o ) -> {
            Observable.from( (List<SubjectTeacherModel>) o ).filter( ( model ) -> {
                return !subjectTeachers.contains( model );
            } ).subscribe( (Action1<SubjectTeacherModel>) ( model ) -> {
                subjectTeachers.add( model );
            } );
        } );
    }

    /**
     * Each call appends three new entries with ids "0", "1" and "2", with no duplicate check, so
     * two calls leave six sample entries.
     */
    public List<SubjectTeacherModel> getSampleSubjectTeachers() {
        SubjectTeacherModel chineseTeacher = new SubjectTeacherModel();
        chineseTeacher.setClassteacherid( "0" );
        chineseTeacher.setSubjectname( "语文" );
        chineseTeacher.setUsername( "谢娜" );
        SubjectTeacherModel mathTeacher = new SubjectTeacherModel();
        mathTeacher.setClassteacherid( "1" );
        mathTeacher.setSubjectname( "数学" );
        mathTeacher.setUsername( "张杰" );
        SubjectTeacherModel englishTeacher = new SubjectTeacherModel();
        englishTeacher.setClassteacherid( "2" );
        englishTeacher.setSubjectname( "英语" );
        englishTeacher.setUsername( "何炅" );
        subjectTeachers.add( chineseTeacher );
        subjectTeachers.add( mathTeacher );
        subjectTeachers.add( englishTeacher );
        return subjectTeachers;
    }

    public Observable<Object> changeSubjectTeacher(String teacherId) {
        // Calls deleteClassTeacher for this class and the given teacher id, and returns that
        // Observable unchanged.
        return userDataService.getTeacherDataInterface().deleteClassTeacher( classId, teacherId );
    }
}
