package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.AchieveModel;
import com.selberix.utils.DebugLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.c.b_2;
import rx.e_2;

public class AchievementViewModel extends UserViewModel {
    List<AchieveModel> achievements = new ArrayList<AchieveModel>();

    public List<AchieveModel> getAchievements() {
        return achievements;
    }

    /**
     * The lambdas add only entries not already in achievements, using AchieveModel equality. The
     * list is never cleared, so repeated loads only add new items.
     */
    public e_2<Object> loadMyAchievements() {
        return userDataService.getCommonDataInterface()
                .getMyAchievement(getUserid())
                .a((b_2<Object>) o -> {
                    List<AchieveModel> achieves = (List<AchieveModel>)o;
                    DebugLog.logError("获取我的成就11: "+ new Gson().toJson(achieves));
                    e_2.a(achieves)
                            .b(t -> !achievements.contains(t))
                            .b((b_2<AchieveModel>) a -> achievements.add(a));

                });
    }
}
