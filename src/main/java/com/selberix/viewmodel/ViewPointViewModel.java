/*
 * Pages through the user's viewpoint list, merging each page into one list sorted newest first by
 * send date. loadViewPointsPage picks the page number, and every load emits whether the page held
 * fewer than 10 items.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.UserModel;
import com.selberix.model.ViewPointModel;
import com.selberix.utils.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Action1;
import rx.Observable;

public class ViewPointViewModel extends UserViewModel {
    /**
     * Zero until a FirstPage load, so a first non-FirstPage call requests page 1 and then sets
     * pageIndex to 1.
     */
    private int pageIndex = 0;

    private List<ViewPointModel> viewPoints;

    public ViewPointViewModel() {
        viewPoints = new ArrayList<>();
    }

    /**
     * FirstPage requests page 1 and sets pageIndex to 1. Any other load type requests the page
     * after it and increments it once that page arrives, so after the first page the calls
     * request pages 2, 3 and so on.
     */
    public Observable<Object> loadViewPointsPage(AppConstants.LoadType loadType) {
        if (loadType == AppConstants.LoadType.FirstPage) {
            pageIndex = 1;
            return loadViewPoints(pageIndex);
        }

        final int nextPage = pageIndex + 1;
        // Incremented only once the page arrives, so a failed load leaves pageIndex unchanged and
        // a retry requests the same page.
        return loadViewPoints(nextPage).doOnNext(o -> pageIndex = nextPage);
    }

    public Observable<Object> loadViewPoints(int pageNum) {
        return userDataService.getCommonDataInterface()
                .getMyViewpointList(pageNum)
                .doOnNext((Action1<Object>) object -> {
                    // Unchecked cast; the response must already be a parsed list.
                    List<ViewPointModel> models = (List<ViewPointModel>)object;
                    // Items equal to ones already held are skipped. A FirstPage refresh does not
                    // clear the list, so it only adds new items.
                    Observable.from(models)
                            .filter(a -> !viewPoints.contains(a))
                            .subscribe(a -> {
                                viewPoints.add(a);
                            }, throwable -> {
                                DebugLog.logWithTag("getArticleList error --> ", throwable.getLocalizedMessage());
                            });
                    sortViewPoints();
                })
                .map(object -> ((List<ViewPointModel>)object).size() < 10);
    }

    private void sortViewPoints() {
        Collections.sort(viewPoints, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareBySendDateDesc((ViewPointModel)o1, (ViewPointModel)o2);
            }

            public int compareBySendDateDesc(ViewPointModel v1, ViewPointModel v2) {
                // Putting v2 first orders newest first when senddate strings sort by time.
                return v2.getSenddate().compareTo(v1.getSenddate());
            }
        });
    }

    public List<ViewPointModel> getViewPoints() {
        return viewPoints;
    }

    /**
     * Reads the login user from the data service on each call.
     */
    @Override
    public UserModel getLoginUser() {
        return userDataService.getLoginUser();
    }
}
