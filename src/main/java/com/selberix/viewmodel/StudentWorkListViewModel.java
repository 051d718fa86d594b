/*
 * Holds the paged homework list for the current child, deduplicated and kept newest first by send
 * date. loadPage chooses the page, and the emitted Boolean marks a page with fewer than 10 works
 * as the last one.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.StudentWorkModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;

/**
 * 作业(家长)
 */
public class StudentWorkListViewModel extends UserViewModel {

    /**
     * Starts at 1 and next page asks for the page after it, incrementing once that page arrives,
     * so the first next-page call asks for page 2.
     */
    private int pageIndex = 1;
    /**
     * Cleared when a page-1 response arrives, so a first-page reload drops works no longer
     * returned.
     */
    private List<StudentWorkModel> studentWorks = new ArrayList<>();

    public Observable<Object> loadPage(AppConstants.LoadType loadType) {
        if (loadType == AppConstants.LoadType.FirstPage) {
            pageIndex = 1;
            return requestStudentWorks(1);
        }
        final int nextPage = pageIndex + 1;
        // A failed next page leaves pageIndex unchanged, so the same page is asked for again.
        return requestStudentWorks(nextPage).doOnNext(o -> pageIndex = nextPage);
    }

    /**
     * Reads the current child on each call, with no fallback if that lookup throws.
     */
    public String getChildrenName(){
        return userDataService.getChildrenDataInterface().getCurrentChild().getChildrenname();
    }

    private Observable<Object> requestStudentWorks(int pageIndex) {
        // Emits true for fewer than 10 works, e.g. 6 gives true and 10 gives false.
        return userDataService
                .getChildrenDataInterface()
                .getStudentWorkList(pageIndex)
                .doOnNext((objects) -> {
                    // pageIndex here is the parameter, not the field; the list is emptied only
                    // when the page-1 response arrives, just before merging, so the old list stays
                    // visible until then.
                    if (pageIndex == 1)
                        studentWorks.clear();
                    Observable
                            .from((List<StudentWorkModel>) objects)
                            .filter((model) -> !studentWorks.contains(model))
                            .subscribe(studentWorks::add);
                    sortStudentWorks();
                })
                .map((objects) -> ((List<?>) objects).size() < 10);
    }

    private void sortStudentWorks() {
        Collections.sort(studentWorks, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByDate((StudentWorkModel) lhs, (StudentWorkModel) rhs);
            }

            public int compareByDate(StudentWorkModel lhs, StudentWorkModel rhs) {
                return rhs.getSenddate().compareTo(lhs.getSenddate());
            }
        });
    }

    public List<StudentWorkModel> getStudentWorks() {
        return studentWorks;
    }

}
