/*
 * Pages through a theme list and keeps every theme seen in one list, sorted by descending publish
 * date. loadThemes picks page 1 or the next page, and fetchThemes merges the reply and then emits
 * whether that page was the last.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.ThemeModel;
import com.selberix.utils.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ThemeListRepository extends UserViewModel {

    /**
     * Grows across loads; a first-page load does not clear it.
     */
    private List<ThemeModel> themes = new ArrayList<>();
    /**
     * Set to 1 by the first-page load and raised once each non-first request's page arrives, so
     * the first "more" load requests page 2. Duplicates are filtered out by contains.
     */
    private int page = 0;


    public Observable<Object> loadThemes(AppConstants.LoadType type) {
        if (type == AppConstants.LoadType.FirstPage) {
            page = 1;
            return fetchThemes(page);
        } else {
            final int nextPage = page + 1;
            // The counter is raised in doOnNext, so it moves only after a page arrives. For
            // example, with page 1 the request is for page 2, and page becomes 2 on arrival.
            return fetchThemes(nextPage).doOnNext(o -> page = nextPage);
        }
    }


    private Observable<Object> fetchThemes(int page) {

        return userDataService.getCommonDataInterface().getThemeList(0, page)
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        Observable.from((List<ThemeModel>) obj).filter(new Func1<ThemeModel, Boolean>() {
                                                             @Override
                                                             public Boolean call(ThemeModel model) {
                                                                 return !themes.contains(model);
                                                             }
                                                         }).subscribe(new Action1<ThemeModel>() {
                                    @Override
                                    public void call(ThemeModel model) {
                                        themes.add(model);
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        DebugLog.logWithTag("getArticleList error --> ", throwable.getLocalizedMessage());
                                    }
                                }
                        );

                        // Re-sorts the full list by descending publish date after each merge.
                        sortThemes();
                    }
                })
                .map(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object obj) {
                        // A page of fewer than 10 themes counts as the last, so 10 items give
                        // false and 9 give true.
                        return ((List<ThemeModel>)obj).size() < 10;
                    }
                });
    }

    private void sortThemes() {
        Collections.sort(themes, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                return compareThemesByDate((ThemeModel)o, (ThemeModel)t1);
            }

            public int compareThemesByDate(ThemeModel t1, ThemeModel t2) {
                // Comparing t2 to t1 reverses the natural order, so later publish dates sort
                // first.
                return t2.getPublicdate().compareTo(t1.getPublicdate());
            }
        });
    }


    public List<ThemeModel> getThemes() {
        return themes;
    }
}
