/*
 * Loads a column's articles page by page from the common data interface and keeps them in one
 * merged list, newest send date first. loadArticles chooses the page number, and loadArticlePage
 * fetches that page. On page 1 it clears the list, adds only items not already held, re-sorts and
 * records whether the page came back short. The returned observable emits true when fewer than 10
 * items arrived, which marks the end of the list.
 */
package com.selberix.viewmodel;

import android.util.Log;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.ActivityModel;
import com.selberix.model.ArticleModel;
import com.selberix.model.OnlineheaderModel;
import com.selberix.utils.DebugLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Action1;
import rx.Observable;

public class ArticleViewModel extends UserViewModel {

    /**
     * Set on every arrival: true when the page just received held fewer than 10 items.
     */
    private boolean reachedEnd = false;

    /**
     * Last page that actually arrived. loadArticles advances it only when a next page emits, so a
     * failed request leaves it as it was and a retry asks for the same page again.
     */
    private int page = 1;

    private List<ArticleModel> articles = new ArrayList<>();

    private List<ActivityModel> activities = new ArrayList<>();
    /**
     * Column id sent with each request; a null header model sends an empty id.
     */
    private String columnId = "9999";


    public Observable<Object> loadArticles(AppConstants.LoadType mode, OnlineheaderModel.IcondatasBean headerModel) {

        // FirstPage resets page and requests page 1, whose arrival replaces the held articles. A
        // later next-page load continues from that count.
        if (mode == AppConstants.LoadType.FirstPage) {
            page = 1;
            return loadArticlePage(1, headerModel);
        } else {
            final int nextPage = page + 1;
            // Example: page is 2, so page 3 is requested, and page becomes 3 only when the result
            // emits.
            return loadArticlePage(nextPage, headerModel).doOnNext(o -> page = nextPage);
        }
    }


    public Observable loadArticlePage(final int page, OnlineheaderModel.IcondatasBean headerModel) {

        if (headerModel == null) {
            columnId = "";
        } else columnId = headerModel.getColumnid();

        return userDataService.getCommonDataInterface().getcolumndata(columnId, page)
                .doOnNext((Action1<Object>) articleList -> {
                    List<ArticleModel> loadList = ((List<ArticleModel>) articleList);
                    Log.e("data", "page: " + page + " 获得的 loadList: " + new Gson().toJson(loadList));

                    if (page == 1) {
                        articles.clear();
                    }
                    // contains relies on ArticleModel equality, so an item already held from an
                    // earlier page is not added twice.
                    Observable.from(loadList).filter(articleModel -> !articles.contains(articleModel))
                            .subscribe(articleModel -> articles.add(articleModel),
                                    throwable -> DebugLog.logWithTag("getArticleList error --> ", throwable.getLocalizedMessage()));

                    sortArticles();

                    Log.e("data", "loadList: " + new Gson().toJson(articles));

                    // Example: 7 items sets reachedEnd to true; exactly 10 items sets it to false,
                    // so one more request still follows.
                    reachedEnd = loadList.size() < 10;
                }).map(articleModels -> ((List<ArticleModel>) articleModels).size() < 10);
    }

    private void sortArticles() {
        Collections.sort(articles, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareDates((ArticleModel) lhs, (ArticleModel) rhs);
            }

            public int compareDates(ArticleModel one, ArticleModel two) {

                // Reverse string comparison of senddate, so the larger date text comes first; the
                // order is that of the stored text.
                return two.getSenddate().compareTo(one.getSenddate());
            }
        });
    }

    public List<ArticleModel> getArticles() {

        return articles;
    }
}
