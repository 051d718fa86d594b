/*
 * Keeps a paged, deduplicated list of one class's attendance records, latest attend time first.
 * loadPage chooses the page, and requestPage fetches it from the teacher data interface, logs its
 * size, merges the new records, re-sorts and emits whether the page was short. Loading page 1
 * again does not clear earlier records, so only the contains check keeps repeats out.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants.LoadType;
import com.selberix.model.ClassAttendanceModel;
import com.selberix.utils.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;

/**
 * 考勤ViewModel
 */
public class ClassAttendancePresenter extends UserViewModel {

    private String classId;
    private int pageIndex;
    private List<ClassAttendanceModel> attendances;

    public ClassAttendancePresenter(String classId) {
        this.classId = classId;
        // Starts at 0, so a next-page load before any first-page load requests page 1.
        this.pageIndex = 0;
        this.attendances = new ArrayList<>();
    }

    public Observable<Object> loadPage(LoadType type) {
        if (type == LoadType.FirstPage) {
            pageIndex = 1;
            return this.requestPage(1);
        } else {
            // Advanced only when the page arrives: with pageIndex 2, page 3 is requested and
            // pageIndex becomes 3 on emission.
            final int nextPage = pageIndex + 1;
            return this.requestPage(nextPage).doOnNext(o -> pageIndex = nextPage);
        }
    }


    private Observable<Object> requestPage(int page) {
        // Emits true when fewer than 10 records arrive: 4 records give true, 10 give false.
        return userDataService.getTeacherDataInterface().getClassAttendanceList(classId, page).doOnNext((Action1<Object>) nonCollection -> {

            List<ClassAttendanceModel> models = (List<ClassAttendanceModel>) nonCollection;
            DebugLog.logWithTag("modelsSize---->", "" + models.size());
            // Skips records already present, as judged by ClassAttendanceModel's equals through
            // contains.
            Observable.from(models)
                    .filter((Func1<ClassAttendanceModel, Boolean>) model -> !attendances.contains(model))
                    .subscribe((Action1<ClassAttendanceModel>) model -> attendances.add(model));
            sortByTime();
        }).map(collection -> ((List<ClassAttendanceModel>) collection).size() < 10);
    }

    private void sortByTime() {
        Collections.sort(attendances, new Comparator<ClassAttendanceModel>() {
            @Override
            public int compare(ClassAttendanceModel lhs, ClassAttendanceModel rhs) {
                return compareByTime(lhs, rhs);
            }

            public int compareByTime(ClassAttendanceModel lhs,
                                     ClassAttendanceModel rhs) {
                // Operands are reversed so the latest attend time sorts first.
                return rhs.getAttendtime().compareTo(lhs.getAttendtime());
            }
        });
    }

    public List<ClassAttendanceModel> getAttendances() {
        // Logs the size on every call and returns the live list, not a copy.
        DebugLog.logWithTag("size---->", "" + attendances.size());
        return attendances;
    }
}
