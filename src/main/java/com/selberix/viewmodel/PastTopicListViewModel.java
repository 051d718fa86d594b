/*
 * Holds the paged list of past topics, deduplicated and kept newest first by send date; loadPage
 * chooses the page and the emitted Boolean flags a short, final page.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.PastTopicModel;
import com.selberix.utils.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;

/**
 * 历史主题
 */
public class PastTopicListViewModel extends UserViewModel {
    /**
     * Set to 1 by a first-page load and raised once a next page arrives, so the next-page request
     * after the first page asks for page 2.
     */
    private int pageIndex = 1;
    /**
     * Never cleared, so reloading the first page adds only topics not already held.
     */
    private List<PastTopicModel> pastTopics = new ArrayList<>();

    public Observable<Object> loadPage(AppConstants.LoadType loadType) {
        if (loadType == AppConstants.LoadType.FirstPage) {
            pageIndex = 1;
            return requestPastTopics(1);
        }
        final int nextPage = pageIndex + 1;
        // A failed next page leaves pageIndex as it was, so the same page is asked for again.
        return requestPastTopics(nextPage).doOnNext(o -> pageIndex = nextPage);
    }

    /**
     * Public, and unlike loadPage it leaves pageIndex untouched, so a direct call does not move
     * paging. Emits true when fewer than 10 topics arrive, e.g. 4 gives true and 10 gives false.
     */
    public Observable<Object> requestPastTopics(int page) {
        return userDataService
                .getCommonDataInterface()
                .getPassedTopicList(page)
                .doOnNext((objects) -> {
                    // A failure while merging is logged and swallowed; the list is still sorted
                    // and the Boolean still emitted.
                    Observable
                            .from((List<PastTopicModel>) objects)
                            .filter((pugCityModel) -> !pastTopics.contains(pugCityModel))
                            .subscribe(pastTopicModel -> pastTopics.add(pastTopicModel),
                                    throwable -> DebugLog.logWithTag("getArticleList error --> ", throwable.getLocalizedMessage()));
                    sortPastTopics();
                })
                .map((objects) -> ((List<?>) objects).size() < 10);
    }

    private void sortPastTopics() {
        Collections.sort(pastTopics, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByDate((PastTopicModel) lhs, (PastTopicModel) rhs);
            }

            public int compareByDate(PastTopicModel lhs, PastTopicModel rhs) {
                return rhs.getSenddate().compareTo(lhs.getSenddate());
            }
        });
    }

    public List<PastTopicModel> getPastTopics() {
        return pastTopics;
    }
}
