/*
 * Pages through the user's points records. fetchIntegrals requests one page, records its summary
 * count and appends the page's unseen records to integrals. loadIntegrals and loadMoreIntegrals
 * choose the page, and loadMoreIntegrals also reports whether the end was reached.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.IntegralCountModel;
import com.selberix.model.IntegralModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class IntegralRepository  extends UserViewModel{

    /**
     * Raised once a loadMoreIntegrals page arrives, so the first "more" load requests page 2.
     * Records already held are skipped by contains.
     */
    private int page = 1;
    private List<IntegralModel> integrals = new ArrayList<>();
    private IntegralCountModel countModel = new IntegralCountModel();


    public Observable<Object> loadIntegrals() {
        // Requests page 1 without changing page.
        return fetchIntegrals(1);
    }


    /**
     * Emits whether the page held fewer than 10 records, that is, whether it was the last one.
     */
    public Observable<Object> loadMoreIntegrals() {
        // nextPage is fixed when the Observable is built, but page moves only when the reply
        // arrives. A failed request therefore leaves page unchanged, and the next call asks for
        // the same page; for example, from page 1 the request is for 2, and page becomes 2 on
        // arrival.
        final int nextPage = page + 1;
        return fetchIntegrals(nextPage)
                .doOnNext(o -> page = nextPage)
                .map(new Func1<Object, Object>() {
                    @Override
                    public Object call(Object obj) {
                        return ((List<IntegralModel>) ((Map<String, Object>) obj).get("list")).size() < 10;
                    }
                });
    }


    public Observable<Object> fetchIntegrals(int page) {
        return userDataService.getCommonDataInterface().getUserIntegrallist(page)
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {

                        // Each reply is a map holding the record list under "list" and a summary
                        // under "integralCountModel"; the summary replaces the previous one on
                        // every page.
                        Map<String, Object> map = (Map<String, Object>) obj;
                        List<IntegralModel> integralModels = (List<IntegralModel>) map.get("list");
                        countModel = (IntegralCountModel) map.get("integralCountModel");

                        // Records already held, by IntegralModel equality, are not added again, so
                        // earlier pages stay ahead of new ones.
                        Observable.from(integralModels)
                                .filter(new Func1<IntegralModel, Boolean>() {
                                    @Override
                                    public Boolean call(IntegralModel model) {
                                        return !integrals.contains(model);
                                    }
                                })
                                .subscribe(new Action1<IntegralModel>() {
                                    @Override
                                    public void call(IntegralModel model) {
                                        integrals.add(model);
                                    }
                                });
                    }
                });
    }


    public IntegralCountModel getIntegralCount() {
        return countModel;
    }



    public List<IntegralModel> getIntegrals() {
        return integrals;
    }



}
