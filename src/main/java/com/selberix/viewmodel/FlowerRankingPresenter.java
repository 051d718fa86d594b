/*
 * Loads a flower ranking for the login user and accumulates it in flowerRankingList, which the
 * screen reads through the getter.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.RankingFlowerModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class FlowerRankingPresenter extends UserViewModel{
    List<RankingFlowerModel> flowerRankingList  = new ArrayList<>();

    public List<RankingFlowerModel> getFlowerRankingList() {
        return flowerRankingList;
    }

    public String getUserName() {
        return userDataService.getLoginUser().getUsername();
    }
    public String getUserId(){
        return userDataService.getLoginUser().getUserid();
    }
    public Observable<Object> loadFlowerRanking(int flowerType){
        // Each emission appends the entries not already present by equals. The list is never
        // cleared here, so loading another flowerType adds to the existing entries.
        return userDataService.getCommonDataInterface().getsharerankinglist(getUserId(),flowerType).doOnNext(data -> {
            Observable.from((List<RankingFlowerModel>) data).filter(
                    rankingFlowerModel -> !flowerRankingList.contains(rankingFlowerModel)
            ).subscribe((Action1<RankingFlowerModel>) rankingFlowerModel -> flowerRankingList.add(rankingFlowerModel));
        });
    }

}
