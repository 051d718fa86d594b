/*
 * Pages through the content items of one theme, fixed by id at construction, into a single list
 * kept newest first. loadNextPage moves the page counter. loadThemePage fetches a page, merges and
 * sorts it, then reports whether the page was short. The login user supplies the child-binding
 * flag.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.ThemeContentModel;
import com.selberix.model.UserModel;
import com.selberix.utils.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;

public class ThemeContentListViewModel extends UserViewModel {

    private String themeId;
    /**
     * Last page loaded. It starts at 0, so a NextPage call before any load asks for page 1.
     */
    private int pageNumber;
    private List<ThemeContentModel> contents;

    public ThemeContentListViewModel(String themeId) {
        this.pageNumber = 0;
        this.themeId = themeId;
        this.contents = new ArrayList<>();
    }

    /**
     * FirstPage always asks for page 1 and sets the counter to 1. Other calls raise the counter
     * once their page arrives, so the first such call after the first page asks for page 2.
     */
    public Observable<Boolean> loadNextPage(AppConstants.LoadType loadType) {
        if (loadType == AppConstants.LoadType.FirstPage) {
            this.pageNumber = 1;
            return this.loadThemePage(1);
        } else {
            final int nextPage = this.pageNumber + 1;
            return this.loadThemePage(nextPage).doOnNext(o -> this.pageNumber = nextPage);
        }
    }

    private Observable<Boolean> loadThemePage(int page) {
        // Emits true when the server page held fewer than 10 items. The size is taken before
        // duplicates are filtered, so 7 items gives true, and a page of 10 items already in the
        // list still gives false.
        return this.userDataService.getCommonDataInterface().getThemeContentList(this.themeId, page)
                .doOnNext(o -> {
                    // New items, by equals, are appended and the whole list re-sorted. Earlier
                    // items are never removed, even on FirstPage.
                    Observable.from((List<ThemeContentModel>) o)
                            .filter(it -> !this.contents.contains(it))
                            .subscribe(it -> {
                                        contents.add(it);
                                    },
                                    e -> {
                                        DebugLog.logWithTag("getArticleList error --> ", e.getLocalizedMessage());
                                    });
                    sortContentsByDate();
                }).map(o -> ((List<ThemeContentModel>) o).size() < 10);
    }

    private void sortContentsByDate() {
        Collections.sort(contents, new Comparator<ThemeContentModel>() {
            public int compare(ThemeContentModel lhs, ThemeContentModel rhs) {
                // Putting rhs before lhs places the latest publish date first.
                return rhs.getPublicdate().compareTo(lhs.getPublicdate());
            }
        });
    }

    public List<ThemeContentModel> getContents() {
        return contents;
    }

    @Override
    public UserModel getLoginUser() {
        return userDataService.getLoginUser();
    }

    //是否绑定了孩子
    public boolean isBindingChildren() {
        return getLoginUser().isBindingChildren();
    }
}
