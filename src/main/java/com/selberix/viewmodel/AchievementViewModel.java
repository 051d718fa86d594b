/*
 * Fetches the login user's achievements and merges them into a list held by this view model.
 * Callers subscribe to loadMyAchievements and then read getAchievements, which returns that same
 * list instance.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.AchieveModel;
import com.selberix.utils.DebugLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.Observable;

public class AchievementViewModel extends UserViewModel {
    List<AchieveModel> achievements = new ArrayList<AchieveModel>();

    public List<AchieveModel> getAchievements() {
        return achievements;
    }

    /**
     * Nothing is added until a subscriber triggers the request. Items equal to ones already held
     * are skipped, so repeated loads and repeats within one response never add an entry twice.
     * Entries missing from a later response stay in the list.
     */
    public Observable<Object> loadMyAchievements() {
        return userDataService.getCommonDataInterface()
                .getMyAchievement(getUserid())
                .doOnNext((Action1<Object>) o -> {
                    // The cast is unchecked. A payload of another type throws inside doOnNext, and
                    // the stream reports it as an error.
                    List<AchieveModel> achieves = (List<AchieveModel>)o;
                    DebugLog.logError("获取我的成就11: "+ new Gson().toJson(achieves));
                    Observable.from(achieves)
                            .filter(t -> !achievements.contains(t))
                            .subscribe((Action1<AchieveModel>) a -> achievements.add(a));

                });
    }
}
