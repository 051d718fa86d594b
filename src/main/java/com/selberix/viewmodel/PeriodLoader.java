/*
 * Fetches the class-period list from the teacher data interface and merges it into the list that
 * getPeriods returns.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.PeriodModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class PeriodLoader extends UserViewModel {
    private List<PeriodModel> periods = new ArrayList<>();
//加载上课时间
    public Observable<Object> loadPeriods() {
        return userDataService.getTeacherDataInterface().getPeriodList()
                .doOnNext((Action1<Object>) userRes -> {
                    // Only periods not already present by equals are added, so loading twice does
                    // not duplicate entries.
                    Observable.from((List) userRes)
                            .filter(period -> !periods.contains(period))
                            .subscribe((Action1<PeriodModel>) period -> periods.add(period));
                });
    }

    public List<PeriodModel> getPeriods() {
        return periods;
    }

}
