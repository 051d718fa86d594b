/*
 * Keeps two growing game lists for the current user, one of H5 games and one of recommended games,
 * and fills them from the common data interface. Each load returns an Observable whose emitted
 * page is first merged into the matching list, skipping entries already present by equals. The
 * lists therefore keep their first-seen order and never shrink. Callers subscribe to the returned
 * Observable and then read the getters, which return the live lists.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.GameOfH5Model;
import com.selberix.model.GamesModel;
import com.selberix.utils.DebugLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class GameListModel extends UserViewModel {

    private List<GameOfH5Model> h5GameList = new ArrayList<>();
    private List<GamesModel> gameList = new ArrayList<>();
    private int pageNo = 1;

    public GameListModel() {
    }

    public List<GamesModel> getGameList() {
        return gameList;
    }

    public List<GameOfH5Model> getH5GameList() {
        return h5GameList;
    }

    public Observable<Object> loadH5Games() {
        String userid = getUserid();
        // Observable.from with no scheduler emits at once, so the merge finishes inside doOnNext
        // before the page passes on to map and the subscriber.
        return userDataService.getCommonDataInterface().geth5games(userid)
                .doOnNext((Action1<Object>) (o) -> {
                    Observable.from((List<GameOfH5Model>) o)
                            .filter((g) -> {
                                return !this.h5GameList.contains(g);
                            })
                            .subscribe((g) -> {
                                this.h5GameList.add(g);
                            });
                    DebugLog.logError("获得的H5数据" + (new Gson()).toJson(this.h5GameList));
                }).map(games -> (List<GameOfH5Model>) games);
    }

    /**
     * Next-page calls raise pageNo before requesting, so the first one requests page 2. First-page
     * calls request page 1 and leave pageNo as it is.
     */
    public Observable<Object> loadGamesForPageType(AppConstants.LoadType loadType) {
        if (loadType == AppConstants.LoadType.FirstPage) {
            return loadRecommendedGames(1);
        } else {
            pageNo++;
            return loadRecommendedGames(pageNo);
        }
    }


    public Observable<Object> loadRecommendedGames(int pagenum) {


        String userid = getUserid();
        return userDataService.getCommonDataInterface().getrecommendedgames(pagenum, userid)
                .doOnNext((Action1<Object>) o -> {
                    Observable
                            .from((List<GamesModel>) o)
                            .filter(item -> !gameList.contains(item))
                            .subscribe(gamesModel -> gameList.add(gamesModel));
                }).map(gameList -> (List<GamesModel>) gameList);
    }


}
