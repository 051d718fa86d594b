/*
 * Loads one student's score details for an exam. It works out which class, school and student to
 * ask about from the arguments or from the current child, and gathers the details in a list that
 * only grows.
 */
package com.selberix.viewmodel;

import android.text.TextUtils;

import com.selberix.base.UserViewModel;
import com.selberix.model.ChildrenModel;
import com.selberix.model.StudentDetailModel;
import com.selberix.model.SubjectScoreModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class StudentScoreViewModel extends UserViewModel  {

    /**
     * Never cleared; each load appends details not already present by equals.
     */
    List<StudentDetailModel> details;

    public StudentScoreViewModel() {
        details = new ArrayList<>();
    }

    public List<StudentDetailModel> getDetails() {
        return details;
    }

    public ChildrenModel getCurrentChild() {
        return userDataService.getChildrenDataInterface().getCurrentChild();
    }

    public Observable<Object> loadScoreDetails(String examId, SubjectScoreModel model, String classId) {
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the current child's
        // class id.
        String resolvedClassId = TextUtils.isEmpty(classId) ? userDataService.getChildrenDataInterface().getCurrentChild().getClassid() : classId;
        String loginUserId = userDataService.getLoginUser().getUserid();
        // A null model means the current child is the student, so the school and user id come from
        // the child. With a model, the school comes from the login user and the user id comes from
        // the model.
        String schoolId = model == null
                ? userDataService.getChildrenDataInterface().getCurrentChild().getSchoolid()
                : userDataService.getLoginUser().getSchoolid();
        String userId = model == null
                ? userDataService.getChildrenDataInterface().getCurrentChild().getChildrenid()
                : model.getUserid();
        return userDataService.getCommonDataInterface().getStudentscore(resolvedClassId, examId, schoolId, userId, loginUserId)
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        Observable.from((List<StudentDetailModel>) o).filter(new Func1<StudentDetailModel, Boolean>() {
                            @Override
                            public Boolean call(StudentDetailModel detailModel) {
                                return !details.contains(detailModel);
                            }
                        }).subscribe(new Action1<StudentDetailModel>() {
                            @Override
                            public void call(StudentDetailModel detailModel) {
                                details.add(detailModel);
                            }
                        });
                    }
                }).map(new Func1<Object, Object>() {
                    @Override
                    public Object call(Object o) {
                        // Returns true when the response, not details, held fewer than 10 items;
                        // for example, 4 details give true even if all of them were already held.
                        return (((List) o).size() < 10);
                    }
                });
    }
}
