/*
 * Holds two lists for the current child: paged performance records, merged and sorted newest
 * first, and an unpaged list of student performances. loadPage tracks pageIndex and calls
 * fetchPerformances, which merges a response into performances and emits its size.
 * loadStudentPerformances merges into studentPerformances without sorting. getPerformances and
 * getSafeCount read the paged list after loads.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.ChildrenModel;
import com.selberix.model.PerformanceModel;
import com.selberix.model.StudentPerformanceModel;
import com.selberix.utils.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class PerformanceViewModel extends UserViewModel {

    /**
     * Accumulated across pages and never cleared here, so a FirstPage reload only adds records not
     * already present by equals.
     */
    private List<PerformanceModel> performances;
    private  List< StudentPerformanceModel> studentPerformances;
    /**
     * Starts at 1, so a non-FirstPage load issued before any FirstPage load asks for page 2.
     */
    private int pageIndex = 1;

    public PerformanceViewModel() {
        this.performances = new ArrayList<>();
        this.studentPerformances = new ArrayList<>();
    }

    /**
     * FirstPage asks for page 1 and sets pageIndex to 1. Other loads ask for pageIndex + 1 and
     * increment pageIndex once that page arrives, so the load after the first page asks for
     * page 2. Duplicates are dropped by contains.
     */
    public Observable<Integer> loadPage(AppConstants.LoadType loadType)   {
        if(loadType== AppConstants.LoadType.FirstPage){
            pageIndex = 1;
            return fetchPerformances(1);
        }
        else {
            final int nextPage = pageIndex + 1;
            return fetchPerformances(nextPage).doOnNext(o -> pageIndex = nextPage);
        }
    }

    /**
     * Public and independent of the field: calling it directly loads the given page without moving
     * pageIndex. The emitted value is the response size; for example, 10 records give 10 even if
     * all of them were already held.
     */
    public Observable<Integer> fetchPerformances(int pageIndex){
        return userDataService.getChildrenDataInterface().getPerformanceList(pageIndex).
                doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        Observable.from((List) o).filter(new Func1<PerformanceModel, Boolean>() {
                            @Override
                            public Boolean call(PerformanceModel performanceModel) {
                                return !performances.contains(performanceModel);
                            }
                        }).subscribe(new Action1<PerformanceModel>() {
                            @Override
                            public void call(PerformanceModel performanceModel) {
                                performances.add(performanceModel);
                            }
                        }, new Action1<Throwable>() {
                            // A failure while filtering or adding is logged and ends only this
                            // merge; the sort below still runs and the outer stream still delivers
                            // the size.
                            @Override
                            public void call(Throwable throwable) {
                                DebugLog.logWithTag("getArticleList error --> ", throwable.getLocalizedMessage());
                            }
                        });
                        sortPerformancesByDate();
                    }
                }).map(new Func1<Object, Object>() {
                    @Override
                    public Object call(Object o) {
                        return ((List) o).size();
                    }
                });
    }


    /**
     * Sorts in descending order by getSenddate, so the newest record comes first after every
     * merge.
     */
    private void sortPerformancesByDate() {
        Collections.sort(performances, new Comparator<PerformanceModel>() {
            @Override
            public int compare(PerformanceModel first, PerformanceModel second) {
                return second.getSenddate().compareTo(first.getSenddate());
            }
        });
    }

    public List<PerformanceModel> getPerformances() {
        return performances;
    }

    /**
     * Returns 1 for an empty list and the size otherwise: 0 gives 1, and 3 gives 3.
     */
    public int getSafeCount(){
        int safeCount = performances.size();
        if(safeCount==0)
            safeCount = 1;
        return  safeCount;
    }

    /**
     * Delegates to the children data interface on each call; nothing is cached in this view model.
     */
    public ChildrenModel getCurrentChild() {
        return userDataService.getChildrenDataInterface().getCurrentChild();
    }

    /**
     * Not paged and not sorted: each call appends student performances not already present and
     * passes the raw response downstream.
     */
    public Observable<Object> loadStudentPerformances() {
        return userDataService.getChildrenDataInterface().getStudentPerformanceList()
        .doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                Observable.from((List) o).filter(new Func1<StudentPerformanceModel, Boolean>() {
                    @Override
                    public Boolean call(StudentPerformanceModel performanceModel) {
                        return !studentPerformances.contains(performanceModel);
                    }
                }).subscribe(new Action1<StudentPerformanceModel>() {
                    @Override
                    public void call(StudentPerformanceModel performanceModel) {
                        studentPerformances.add(performanceModel);
                    }
                }, new Action1<Throwable>() {
                    // Uses the same logging as the paged merge: an exception ends this merge only.
                    @Override
                    public void call(Throwable throwable) {
                        DebugLog.logWithTag("getArticleList error --> ", throwable.getLocalizedMessage());
                    }
                });
            }
        });
    }

    public List<StudentPerformanceModel> getStudentPerformances() {
        return studentPerformances;
    }
}
