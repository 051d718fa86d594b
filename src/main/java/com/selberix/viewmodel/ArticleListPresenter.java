/*
 * Keeps a paged, deduplicated list of one channel's articles, newest send date first. loadPage
 * chooses the page, and requestPage fetches it from the common data interface, merges the new
 * articles, re-sorts and emits whether the page was short. The list and page counter are shared
 * state changed inside doOnNext, so they change only when the returned Observable is subscribed
 * and emits.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants.LoadType;
import com.selberix.model.ArticleModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;

/**
 * 文章列表ViewModel
 */
public class ArticleListPresenter extends UserViewModel {

    private String channelId;
    /**
     * Number of the last page loaded; it starts at 1.
     */
    private int pageIndex;
    private List<ArticleModel> articles;

    public ArticleListPresenter(String channelId) {
        this.channelId = channelId;
        this.pageIndex = 1;
        articles = new ArrayList<>();
    }

    public Observable<Object> loadPage(LoadType type) {
        Observable<Object> observable;
        if (type == LoadType.FirstPage) {
            // Reset before the request, so a failed first-page load still leaves pageIndex at 1.
            pageIndex = 1;
            observable = this.requestPage(1);
        } else {
            // Incremented once the request succeeds, so pageIndex always names the last page loaded.
            final int nextPage = pageIndex + 1;
            observable = this.requestPage(nextPage).doOnNext(result -> pageIndex = nextPage);
        }
        return observable;
    }

    public Observable<Object> requestPage(int page) {
        // Emits true when fewer than 10 articles arrive, marking the last page: 7 articles give
        // true, 10 give false.
        return userDataService.getCommonDataInterface().getArticleList(channelId, page).doOnNext((Action1<Object>) nonCollection -> {
            List<ArticleModel> models = (List<ArticleModel>) nonCollection;
            // 第一页时清空已有文章
            if (page == 1) {
                // Page 1 replaces the list, while later pages only add to it.
                articles.clear();
            }
            // Skips articles already in the list, as judged by ArticleModel's equals through
            // contains.
            Observable.from(models)
                    .filter((Func1<ArticleModel, Boolean>) model -> !articles.contains(model))
                    .subscribe((Action1<ArticleModel>) model -> articles.add(model));
            sortByDate();
        }).map(collection -> ((List<ArticleModel>) collection).size() < 10);
    }

    private void sortByDate() {
        Collections.sort(articles, new Comparator<ArticleModel>() {
            @Override
            public int compare(ArticleModel lhs, ArticleModel rhs) {
                return compareBySendDate(lhs, rhs);
            }

            public int compareBySendDate(ArticleModel lhs, ArticleModel rhs) {
                // Operands are reversed for descending order, so the latest send date comes first.
                return rhs.getSenddate().compareTo(lhs.getSenddate());
            }
        });
    }

    /**
     * Returns the live list itself, which later loads clear, add to and re-sort.
     */
    public List<ArticleModel> getArticles() {
        return articles;
    }
}
