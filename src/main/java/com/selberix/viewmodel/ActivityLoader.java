/*
 * Fetches the activity list through the common data interface and merges each response into a list
 * held by this object. getActivities returns that same list, not a copy.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.ActivityModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class ActivityLoader extends UserViewModel {

    public List<ActivityModel> getActivities() {
        return activities;
    }

    private List<ActivityModel> activities = new ArrayList<>();

    public Observable<Object> loadActivities() {
        return userDataService.getCommonDataInterface().getActivityList()
                //将得到的数据加入到activities中去
                .doOnNext(new Action1() {
                    @Override
                    public void call(Object activityResp) {
                        addActivities((List<ActivityModel>)activityResp);
                    }
                    public void addActivities(List<ActivityModel> activityModels) {
                        // Adds only items the list does not already contain by equals. A repeated
                        // load appends new activities and never removes entries that are missing
                        // from a later response.
                        Observable.from(activityModels)
                                .filter(activity -> !activities.contains(activity))
                                .subscribe((Action1<ActivityModel>) activity -> activities.add(activity));
                    }
                });
    }

}
