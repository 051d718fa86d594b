package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.TeacherDetailModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 账户明细: the login teacher's school-message account entries, page by page.
 */
public class TeacherPresenter extends UserViewModel {

    private int pageIndex = 1;
    private List<TeacherDetailModel> teachers = new ArrayList<>();

    public List<TeacherDetailModel> getTeachers() {
        return teachers;
    }

    /**
     * FirstPage replaces the list with page 1; other types append the next page. Emits the number
     * of entries on the page.
     */
    public Observable<Object> refreshTeachers(AppConstants.LoadType loadType) {
        final int page = loadType == AppConstants.LoadType.FirstPage ? 1 : pageIndex + 1;
        final boolean firstPage = page == 1;
        return userDataService.getTeacherDataInterface().getTeacherSmsDetail(page, getUserid()).doOnNext(o -> pageIndex = page)
                .doOnNext((Action1<Object>) object -> {
                    if (firstPage) {
                        teachers.clear();
                    }
                    teachers.addAll((List<TeacherDetailModel>) object);
                })
                .map(object -> ((List<?>) object).size());
    }
}
