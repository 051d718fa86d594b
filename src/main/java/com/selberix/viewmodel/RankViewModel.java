/*
 * Fetches the current user's rank data with getMyRank for getUserid() and keeps the latest reply
 * in myRank. loadRank returns the request observable with that storing step attached, so nothing
 * is fetched until a caller subscribes.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.AchieveModel;
import com.selberix.model.MyRankFollowModel;
import com.selberix.utils.DebugLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.Observable;

public class RankViewModel extends UserViewModel {

    /**
     * Starts as an empty model. Each response replaces it, so getMyRank returns the empty model
     * until the first load arrives.
     */
    MyRankFollowModel myRank = new MyRankFollowModel();

    List<AchieveModel> achievements = new ArrayList<>();

    public MyRankFollowModel getMyRank() {
        return myRank;
    }

    public Observable<Object> loadRank() {

        return userDataService.getCommonDataInterface().getMyRank(this.getUserid())
                .doOnNext((Action1<Object>) response -> {
                    // The cast expects a MyRankFollowModel from the interface; each emission
                    // replaces the previous model.
                    myRank = ((MyRankFollowModel) response);
                    DebugLog.logError("获取排行榜数据1: " + new Gson().toJson(response));
                    DebugLog.logError("获取排行榜数据2: " + new Gson().toJson(myRank));
                });
    }
}
