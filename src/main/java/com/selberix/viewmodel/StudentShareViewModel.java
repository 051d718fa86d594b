/*
 * Lets a teacher view the children related to one student, delete students from a class, and build
 * a share address for the student. Loaded relation children accumulate in relationChildren;
 * deletes and the share address use the class id, the student and the login user id.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.RelationChildrenModel;
import com.selberix.model.StudentInClassModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The class id and the student are fixed at construction and are used by deleteStudents and
 * getShareUrl.
 */
public class StudentShareViewModel extends UserViewModel {

    private StudentInClassModel student;
    /**
     * Only grows: each load adds related children not already present by equals, and nothing here
     * clears it.
     */
    private List<RelationChildrenModel> relationChildren = new ArrayList<>();
    private String classId;

    public StudentShareViewModel(String classId, StudentInClassModel student) {
        this.classId = classId;
        this.student = student;
    }

    /**
     * Uses its studentId argument, not the student given at construction. The raw response passes
     * downstream after the list has been merged.
     */
    public Observable<Object> loadRelationChildren(String studentId) {
        return userDataService.getCommonDataInterface().relationChildren(studentId)
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        Observable.from((List) o).filter(new Func1<RelationChildrenModel, Boolean>() {
                            @Override
                            public Boolean call(RelationChildrenModel relationChildrenModel) {
                                return !relationChildren.contains(relationChildrenModel);
                            }
                        }).subscribe(new Action1<RelationChildrenModel>() {
                            @Override
                            public void call(RelationChildrenModel relationChildrenModel) {
                                relationChildren.add(relationChildrenModel);
                            }
                        });
                    }
                });
    }

    public List<RelationChildrenModel> getRelationChildren() {
        return relationChildren;
    }

    /**
     * Always deletes from the classId given at construction.
     */
    public Observable<Object> deleteStudents(List<StudentInClassModel> students) {
        return userDataService.getTeacherDataInterface().deleteStudents(classId,students);
    }

    /**
     * Reads the login user through the common data interface on each call.
     */
    public String getUserId() {
        return userDataService.getCommonDataInterface().getLoginUser().getUserid();
    }

    public String getUserName() {
        return userDataService.getCommonDataInterface().getLoginUser().getUsername();
    }

    /**
     * Built by plain concatenation of the login user's id and the student's id; a null in either
     * becomes the text "null".
     */
    public String getShareUrl() {
        return "http://api.example/api/v1/common/teacher/" + getUserId() + "/" + student.getStudentid() + "/share.html";
    }
}
