package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.SubjectTeacherModel;

import java.util.ArrayList;
import java.util.List;

import rx.c.b_2;
import rx.e_2;

public class SubjectTeacherPresenter extends UserViewModel {
    private String classId;
    private List<SubjectTeacherModel> subjectTeachers;

    public  SubjectTeacherPresenter(String classId) {
        subjectTeachers = new ArrayList<>();
        this.classId = classId;
    }

    /**
     * The list is not cleared first. Models already present by equals are skipped, so repeated
     * loads do not duplicate entries.
     */
    public e_2<Object> loadSubjectTeachers() {
        return userDataService.getTeacherDataInterface().getSubjectTeachers( classId ).a( (b_2<Object>) ( o ) -> {
            e_2.a( (List<SubjectTeacherModel>) o ).b( ( model ) -> {
                return !subjectTeachers.contains( model );
            } ).b( (b_2<SubjectTeacherModel>) ( model ) -> {
                subjectTeachers.add( model );
            } );
        } );
    }

    /**
     * Appends three fixed entries with ids "0", "1" and "2" to the same list loadSubjectTeachers
     * fills, so each call adds three more.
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

    /**
     * classId comes from the constructor, and only the teacher id varies per call.
     */
    public e_2<Object> changeSubjectTeacher(String teacherId) {
        return userDataService.getTeacherDataInterface().changeSubjectTeacher( classId, teacherId );
    }
}
