/*
 * Holds the paged homework list a teacher has published, deduplicated and kept newest first by
 * send date; loadPage picks the page and emits true when a page holds fewer than 10 works.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.ClassModel;
import com.selberix.model.TeacherWorkModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;

/**
 * 作业(老师)
 */
public class TeacherWorkListViewModel extends UserViewModel {

    /**
     * Starts at 1 and rises once a next page arrives, so the first next-page call asks for page 2.
     */
    private int pageIndex = 1;
    /**
     * Cleared when a page-1 response arrives, so reloading the first page replaces rather than
     * merges.
     */
    private List<TeacherWorkModel> teacherWorks = new ArrayList<>();
    private List<ClassModel> classes = new ArrayList<>();

    public Observable<Boolean> loadPage(AppConstants.LoadType loadType) {
        if (loadType == AppConstants.LoadType.FirstPage) {
            pageIndex = 1;
            return requestTeacherWorks(1);
        }
        final int nextPage = pageIndex + 1;
        // pageIndex moves only on a delivered page, so a failed next page is retried with the same
        // number.
        return requestTeacherWorks(nextPage).doOnNext(o -> pageIndex = nextPage);
    }

    private Observable<Boolean> requestTeacherWorks(int pageIndex) {
        // A page of 9 works emits true, a full page of 10 emits false.
        return userDataService
                .getTeacherDataInterface()
                .getTeacherWorkList(pageIndex)
                .doOnNext((objects) -> {
                    // The check reads the pageIndex parameter, which shadows the field; the list
                    // is emptied only once the page-1 response is in hand.
                    if (pageIndex == 1)
                        teacherWorks.clear();
                    Observable
                            .from((List<TeacherWorkModel>) objects)
                            .filter((model) -> !teacherWorks.contains(model))
                            .subscribe(teacherWorks::add);
                    sortTeacherWorks();
                })
                .map((objects) -> ((List<?>) objects).size() < 10);
    }

    private void sortTeacherWorks() {
        Collections.sort(teacherWorks, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByDate((TeacherWorkModel) lhs, (TeacherWorkModel) rhs);
            }

            public int compareByDate(TeacherWorkModel lhs, TeacherWorkModel rhs) {
                return rhs.getSenddate().compareTo(lhs.getSenddate());
            }
        });
    }

    public List<TeacherWorkModel> getTeacherWorks() {
        return teacherWorks;
    }

}
