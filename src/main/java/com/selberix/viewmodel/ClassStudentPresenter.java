/*
 * Loads the students and subject teachers of one class, whose id is given at construction, into
 * lists kept on the presenter. Each load empties its list when called, and the server result then
 * refills it. Delete calls are passed through unchanged. isClassOwner checks the login user's
 * class list for this class id with an owner mark.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.ClassModel;
import com.selberix.model.StudentInClassModel;
import com.selberix.model.SubjectTeacherModel;
import com.selberix.model.UserModel;
import com.selberix.utils.DebugLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.Observable;

public class ClassStudentPresenter extends UserViewModel {

    private String classId;
    /**
     * This field is public, and getStudents returns the same instance, so callers see it being
     * cleared and refilled.
     */
    public List<StudentInClassModel> students;
    private List<SubjectTeacherModel> subjectTeachers;

    public ClassStudentPresenter(String classId) {
        students = new ArrayList<>();
        subjectTeachers = new ArrayList<>();
        this.classId = classId;
    }

    public Observable<Object> loadStudents() {
        // The list is cleared when the Observable is built, not when data arrives, so it stays
        // empty until the request emits.
        if ( students.size() > 0 ) {
            students.clear();
        }
        return userDataService.getTeacherDataInterface().getClassStudents( classId ).doOnNext( (Action1<Object>) ( o ) -> {
            // The filter drops entries already present by equals, so a response that repeats a
            // student adds it only once.
            Observable.from( (List<StudentInClassModel>) o ).filter( ( model ) -> {
                return !students.contains( model );
            } ).subscribe( (Action1<StudentInClassModel>) ( model ) -> {
                students.add( model );
            } );
            // Logs the whole list serialized to JSON after every load.
            DebugLog.logError( "加载学生数据完毕:  " + (new Gson()).toJson( students ) );
        } );
    }

    public Observable<Object> loadSubjectTeachers() {
        // Same pattern as loadStudents: cleared at call time and refilled without duplicates when
        // the result arrives.
        if ( subjectTeachers.size() > 0 ) {
            subjectTeachers.clear();
        }
        return userDataService.getTeacherDataInterface().getSubjectTeachers( classId ).doOnNext( (Action1<Object>) ( o ) -> {
            Observable.from( (List<SubjectTeacherModel>) o ).filter( ( model ) -> {
                return !subjectTeachers.contains( model );
            } ).subscribe( (Action1<SubjectTeacherModel>) ( model ) -> {
                subjectTeachers.add( model );
            } );
        } );
    }

    public List<StudentInClassModel> getStudents() {
        return students;
    }

    public List<SubjectTeacherModel> getSubjectTeachers() {
        return subjectTeachers;
    }

    /**
     * These calls use the classId argument, not the field, and return the service Observable
     * without side effects here.
     */
    public Observable<Object> deleteStudents(String classId, List<StudentInClassModel> studentList) {
        return userDataService.getTeacherDataInterface().deleteStudents( classId, studentList );
    }

    public Observable<Object> deleteClass(String classId) {
        return userDataService.getTeacherDataInterface().deleteClass( classId );
    }

    @Override
    public UserModel getLoginUser() {
        return userDataService.getLoginUser();
    }

    public boolean isSchoolOfficialEnabled() {
        return userDataService.getLoginUser().isSchoolOfficialOpen();
    }

    public boolean isClassOwner() {
        for ( ClassModel item : getLoginUser().getClasslists() ) {
            // Ownership requires both a matching class id and the string "1" in isowner.
            if ( item.getClassid().equals( classId ) && item.getIsowner().equals( "1" ) )
                return true;
        }
        return false;
    }
}
