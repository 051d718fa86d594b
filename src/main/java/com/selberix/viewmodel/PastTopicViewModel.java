/*
 * Pages through the followed topics list from the server, merging each page into one list kept
 * newest first by send date. loadPastTopicsPage picks the page number, and each load emits true
 * when the page held fewer than 10 items.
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

import rx.functions.Action1;
import rx.Observable;

public class PastTopicViewModel extends UserViewModel {
    /**
     * Starts at 1, so a non-FirstPage call before any FirstPage load requests page 2 and skips
     * page 1.
     */
    private int pageIndex = 1;

    private List<PastTopicModel> pastTopics;

    public PastTopicViewModel() {
        pastTopics = new ArrayList<>();
    }

    /**
     * FirstPage requests page 1 and sets pageIndex to 1. Any other load type requests
     * pageIndex + 1 and increments pageIndex once that page arrives: after the first page, the
     * next calls request pages 2, 3 and so on.
     */
    public Observable<Object> loadPastTopicsPage(AppConstants.LoadType loadType) {
        if (loadType == AppConstants.LoadType.FirstPage) {
            pageIndex = 1;
            return loadPastTopics(1);
        }

        final int nextPage = pageIndex + 1;
        // Advanced in doOnNext only when the page arrives, so a failed request keeps pageIndex and
        // a retry asks for the same page.
        return loadPastTopics(nextPage).doOnNext(o -> pageIndex = nextPage);
    }

    public Observable<Object> loadPastTopics(int pageNum) {
        return userDataService.getCommonDataInterface()
                .getMyfollowTopicList(pageNum)
                .doOnNext((Action1<Object>) object -> {
                    // Unchecked cast; the response must already be a parsed list.
                    List<PastTopicModel> models = (List<PastTopicModel>)object;
                    // Items equal to ones already held are skipped, so overlapping or repeated
                    // pages add nothing twice. FirstPage does not clear the list.
                    Observable.from(models)
                            .filter(a -> !pastTopics.contains(a))
                            .subscribe(a -> {
                                pastTopics.add(a);
                            }, throwable -> {
                                DebugLog.logWithTag("getArticleList error --> ", throwable.getLocalizedMessage());
                            });
                    sortPastTopics();
                })
                .map(object -> ((List<PastTopicModel>)object).size() < 10);
    }

    private void sortPastTopics() {
        Collections.sort(pastTopics, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareBySendDateDesc((PastTopicModel)o1, (PastTopicModel)o2);
            }

            public int compareBySendDateDesc(PastTopicModel v1, PastTopicModel v2) {
                // Putting v2 first gives newest first when senddate strings sort by time.
                return v2.getSenddate().compareTo(v1.getSenddate());
            }
        });
    }

    public List<PastTopicModel> getPastTopics() {
        return pastTopics;
    }
}
