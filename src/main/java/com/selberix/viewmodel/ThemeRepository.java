/*
 * Holds two theme lists for the logged-in user: themes, loaded in one request, and themeContents,
 * loaded page by page. Both lists only grow, skip items already present by equality, and are
 * re-sorted by descending publish date after each reply. loadThemeContents chooses the page,
 * fetchThemeContents merges the reply and emits whether it was the last page, and
 * updateThemeContent replaces one held item in place. The other methods read fields of the login
 * user.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.ThemeContentModel;
import com.selberix.model.ThemeModel;
import com.selberix.model.UserModel;
import com.selberix.utils.DebugLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ThemeRepository extends UserViewModel{

    private List<ThemeModel> themes = new ArrayList<>();
    /**
     * Paged content items, built up across loads in descending publish-date order.
     */
    private List<ThemeContentModel> themeContents = new ArrayList<>();

    /**
     * Set to 1 by a first-page load and incremented once each later request's page arrives, so the
     * load after the first page asks for page 2.
     */
    private int page = 0;


    public boolean hasBindingChildren() {
        // Reads the flag from the login user, fetched on each call.
        return getLoginUser().isBindingChildren();
    }

    @Override
    public UserModel getLoginUser() {
        return userDataService.getLoginUser();
    }


    public void updateThemeContent(ThemeContentModel themeContent) {
        // An equal item must already be held; otherwise indexOf returns -1 and ArrayList.set
        // throws IndexOutOfBoundsException. The match uses ThemeContentModel equality, so the new
        // object takes the old one's position.
        int index = themeContents.indexOf(themeContent);
        themeContents.set(index, themeContent);
    }


    public Observable<Object> loadThemes() {
        // Fetched with fixed arguments and no page counter, so each call merges the reply to the
        // same request into themes.
        return userDataService.getCommonDataInterface().getThemeList(1, -1)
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
                        DebugLog.logWithTag("getThemes", new Gson().toJson(themes));
                        // Sorting after the merge orders old and new themes together.
                        sortThemes();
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
                return t2.getPublicdate().compareTo(t1.getPublicdate());
            }
        });
    }

    public List<ThemeModel> getThemes() {
        return themes;
    }


    /**
     * FirstPage always requests page 1 and resets the page counter to 1. Any other type
     * requests the next page and advances the counter only once that page arrives.
     */
    public Observable<Boolean> loadThemeContents(AppConstants.LoadType type) {
        if (type == AppConstants.LoadType.FirstPage) {
            page = 1;
            return fetchThemeContents(page);
        } else {
            final int nextPage = page + 1;
            return fetchThemeContents(nextPage).doOnNext(o -> page = nextPage);
        }
    }


    private Observable<Boolean> fetchThemeContents(int page) {
        // doOnNext merges before the flag is mapped, so getThemeContents already holds the page
        // when subscribers receive the flag.
        return userDataService.getCommonDataInterface().getThemeContentList("", page)
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        Observable.from((List<ThemeContentModel>) obj).filter(new Func1<ThemeContentModel, Boolean>() {
                            @Override
                            public Boolean call(ThemeContentModel model) {
                                // Uses ThemeContentModel equality, the same rule
                                // updateThemeContent relies on.
                                return !themeContents.contains(model);
                            }
                        }).subscribe(new Action1<ThemeContentModel>() {
                                    @Override
                                    public void call(ThemeContentModel model) {
                                        themeContents.add(model);
                                    }
                                },
                                new Action1<Throwable>() {
                                    // Errors in the local merge are only logged; request errors
                                    // reach the caller.
                                    @Override
                                    public void call(Throwable throwable) {
                                        DebugLog.logWithTag("getArticleList error --> ", throwable.getLocalizedMessage());
                                    }
                                }
                        );
                        sortThemeContents();
                    }
                })
                .map(obj -> ((List<ThemeContentModel>) obj).size() < 10)
                .takeUntil(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean lastPage) {
                        return lastPage;
                    }
                });
    }


    private void sortThemeContents() {
        Collections.sort(themeContents, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                return compareThemeContentsByDate((ThemeContentModel)o, (ThemeContentModel)t1);
            }

            public int compareThemeContentsByDate(ThemeContentModel t1, ThemeContentModel t2) {
                // The reversed comparison gives descending publish-date order.
                return t2.getPublicdate().compareTo(t1.getPublicdate());
            }
        });
    }

    public List<ThemeContentModel> getThemeContents() {
        return themeContents;
    }

    public String getSchoolId() {
        // This getter and getUsername read the login user anew on each call.
        return userDataService.getLoginUser().getSchoolid();
    }

    public String getUsername() {
        return userDataService.getLoginUser().getUsername();
    }

}
