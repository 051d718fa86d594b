/*
 * Keeps a child's attendance records in one growing list, filled page by page from the children
 * data interface. loadPage picks the page number and advances pageIndex. fetchAttendance merges
 * each response into attendances, re-sorts it newest first, and emits whether the page was short.
 * Views read the list through getAttendances and size it with getSafeCount, so both depend on
 * loads having run first.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.ChildrenModel;
import com.selberix.model.ClassAttendanceModel;
import com.selberix.utils.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class AttendanceViewModel extends UserViewModel {

    /**
     * Accumulated across every load and never cleared here, so a FirstPage reload keeps earlier
     * rows and only adds rows not already present by equals.
     */
    private List<ClassAttendanceModel> attendances;
    /**
     * Starts at 0, so a non-FirstPage load made before any FirstPage load asks for page 1.
     */
    private int pageIndex = 0;

    public AttendanceViewModel() {
        this.attendances = new ArrayList<>();
    }

    public ChildrenModel getCurrentChild() {
        return userDataService.getChildrenDataInterface().getCurrentChild();
    }

    /**
     * FirstPage resets pageIndex to 1 and requests page 1. Other loads request pageIndex + 1
     * and increment pageIndex once it arrives, so the first "next" load is page 2. Duplicates are
     * dropped by contains.
     */
    public Observable<Object> loadPage(AppConstants.LoadType loadType) {
        if (loadType == AppConstants.LoadType.FirstPage) {
            pageIndex = 1;
            return fetchAttendance(pageIndex);
        } else {
            final int nextPage = pageIndex + 1;
            return fetchAttendance(nextPage).doOnNext(o -> pageIndex = nextPage);
        }
    }

    /**
     * The parameter shadows the field, so this method never changes the field itself. The merge
     * and sort run synchronously inside doOnNext, so attendances is final before the Boolean
     * reaches the subscriber; for example, 7 rows gives true and 10 rows gives false.
     */
    private Observable<Object> fetchAttendance(final int pageIndex) {
        return userDataService.getChildrenDataInterface().getAttendanceList(pageIndex).
                doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        Observable.from((List) o).filter(new Func1<ClassAttendanceModel, Boolean>() {
                            @Override
                            public Boolean call(ClassAttendanceModel articleModel) {
                                return !attendances.contains(articleModel);
                            }
                        }).subscribe(new Action1<ClassAttendanceModel>() {
                            @Override
                            public void call(ClassAttendanceModel articleModel) {
                                attendances.add(articleModel);
                            }
                        }, new Action1<Throwable>() {
                            // An exception while filtering or adding ends only this merge and is
                            // logged; the sort below still runs and the outer stream still emits.
                            @Override
                            public void call(Throwable throwable) {
                                DebugLog.logWithTag("getArticleList error --> ", throwable.getLocalizedMessage());
                            }
                        });
                        sortAttendanceByTime();
                    }
                }).map(new Func1<Object, Object>() {
                    @Override
                    public Object call(Object o) {
                        // true when fewer than a full page came back
                        return (((List) o).size() < 10);
                    }
                });
    }

    /**
     * Returns the list size, or 1 when the list is empty: 0 rows gives 1, and 5 rows gives 5.
     */
    public int getSafeCount() {
        int safeCount = attendances.size();
        if (safeCount == 0)
            safeCount = 1;
        return safeCount;
    }

    /**
     * Sorts in place by getAttendtime in descending order, so the latest attendance comes first.
     */
    private void sortAttendanceByTime() {
        Collections.sort(attendances, new Comparator<ClassAttendanceModel>() {
            @Override
            public int compare(ClassAttendanceModel first, ClassAttendanceModel second) {
                return second.getAttendtime().compareTo(first.getAttendtime());
            }
        });
    }

    public List<ClassAttendanceModel> getAttendances() {
        return attendances;
    }
}
