/*
 * Collects students one at a time and sends the whole collection, with a class id, to the teacher
 * data interface.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.StudentsModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class StudentListModel extends UserViewModel {

    private List<StudentsModel> selectedStudents = new ArrayList<>();

    public StudentListModel() {
    }

    public void addStudent(StudentsModel student) {
        selectedStudents.add(student);
    }

    public List<StudentsModel> getStudents() {
        return selectedStudents;
    }

    public Observable<Object> saveStudents(String classId) {
        // selectedStudents stays as it is after this call, so a second save sends the same
        // students again.
        return userDataService.getTeacherDataInterface().addStudents(classId, selectedStudents);
    }

    public int getStudentCount() {
        return selectedStudents.size();
    }


}
