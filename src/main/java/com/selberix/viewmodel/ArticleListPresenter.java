package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants.LoadType;
import com.selberix.model.ArticleModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.c.b_2;
import rx.c.f;
import rx.e_2;

/**
 * 文章列表ViewModel
 */
public class ArticleListPresenter extends UserViewModel {

    private String channelId;
    /**
     * Starts at 1; a NextPage call right after construction therefore requests page 2.
     */
    private int pageIndex;
    private List<ArticleModel> articles;

    public ArticleListPresenter(String channelId) {
        this.channelId = channelId;
        this.pageIndex = 1;
        articles = new ArrayList<>();
    }

    public e_2<Object> loadPage(LoadType type) {
        e_2<Object> observable;
        if (type == LoadType.FirstPage) {
            pageIndex = 1;
            observable = this.requestPage(1);
        } else {
            // Incremented before the request, so pageIndex always names the last page asked for.
            pageIndex++;
            observable = this.requestPage(pageIndex);
        }
        return observable;
    }

    public e_2<Object> requestPage(int page) {
        // Page 1 clears the list. Items already present by equals are skipped, and the list is
        // re-sorted newest first. The trailing predicate is true when a page held fewer than 10
        // items.
        return userDataService.getCommonDataInterface().getArticleList(channelId, page).a((b_2<Object>) nonCollection -> {
            List<ArticleModel> models = (List<ArticleModel>) nonCollection;
            // 第一页时清空已有文章
            if (page == 1) {
                articles.clear();
            }
            e_2.a(models)
                    .b((f<ArticleModel, Boolean>) model -> !articles.contains(model))
                    .b((b_2<ArticleModel>) model -> articles.add(model));
            sortByDate();
        }).c(collection -> ((List<ArticleModel>) collection).size() < 10);
    }

    private void sortByDate() {
        Collections.sort(articles, new Comparator<ArticleModel>() {
            @Override
            public int compare(ArticleModel lhs, ArticleModel rhs) {
                return compareBySendDate(lhs, rhs);
            }

            public int compareBySendDate(ArticleModel lhs, ArticleModel rhs) {
                // Reversed operands give descending senddate order; a null senddate on lhs throws.
                return rhs.getSenddate().compareTo(lhs.getSenddate());
            }
        });
    }

    public List<ArticleModel> getArticles() {
        return articles;
    }
}
