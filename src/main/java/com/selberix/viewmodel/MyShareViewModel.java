/*
 * Pages through a user's shares. Each page's rows are parsed into items and merged into one list
 * kept newest first by publish date, and the page's params replace the MyShareModel summary.
 * loadSharesPage tracks which page to request, and each load emits true when the page held fewer
 * than 10 items.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.MyShareModel;
import com.selberix.model.ResponseModel;
import com.selberix.model.ThemeContentModel;
import com.selberix.utils.DebugLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Action1;
import rx.Observable;

public class MyShareViewModel extends UserViewModel {
    /**
     * Zero before any FirstPage load, so a non-FirstPage call at that point requests page 1.
     */
    private int pageIndex = 0;

    private List<ThemeContentModel> shares;
    /**
     * Replaced from each page's params; null until a page arrives.
     */
    MyShareModel myShare;

    public MyShareViewModel() {
        shares = new ArrayList<>();
    }

    public MyShareModel getMyShare() {
        return myShare;
    }

    /**
     * FirstPage resets pageIndex to 1 and requests page 1. Any other load type requests the page
     * after it and increments it once that page arrives, so the following calls request pages 2, 3
     * and so on.
     */
    public Observable<Boolean> loadSharesPage(AppConstants.LoadType loadType, String userid, String schoolid) {
        if (loadType == AppConstants.LoadType.FirstPage) {
            pageIndex = 1;
            return loadMyShares(pageIndex, userid, schoolid);
        }

        final int nextPage = pageIndex + 1;
        // pageIndex advances only when a page arrives, so a failed request leaves it unchanged and
        // a retry asks for the same page.
        return loadMyShares(nextPage, userid, schoolid).doOnNext(o -> pageIndex = nextPage);
    }

    public Observable loadMyShares(int pageNum, String userid, String schoolid) {
        return userDataService.getCommonDataInterface()
                .getMyShareList(pageNum, userid, schoolid)
                .doOnNext((Action1<Object>) object -> {
                    Gson gson = new Gson();
                    ResponseModel rm = (ResponseModel)object;
                    // Rows and params are JSON strings inside the response and are parsed
                    // separately.
                    List<ThemeContentModel> models = gson.fromJson(rm.getRows(), new TypeToken<List<ThemeContentModel>>() {}.getType());
                    myShare = gson.fromJson(rm.getParams(), MyShareModel.class);
                    // Items equal to ones already held are skipped. FirstPage does not clear the
                    // list, so a refresh adds only new items and keeps items the server no longer
                    // returns.
                    Observable.from(models)
                            .filter(a -> !shares.contains(a))
                            .subscribe(a -> {
                                shares.add(a);
                            }, throwable -> {
                                DebugLog.logWithTag("getArticleList error --> ", throwable.getLocalizedMessage());
                            });
                    // Sorting after every merge keeps the whole list newest first, whatever order
                    // pages arrive in.
                    sortShares();
                })
                .map(object -> {
                    ResponseModel rm = (ResponseModel)object;
                    // The rows are parsed a second time to count them. For example, 7 items emit
                    // true and exactly 10 emit false, even if the next page is empty.
                    List<ThemeContentModel> models = new Gson().fromJson(rm.getRows(),
                            new TypeToken<List<ThemeContentModel>>() {}.getType());
                    return models.size() < 10;
                });
    }

    private void sortShares() {
        Collections.sort(shares, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByPublicDateDesc((ThemeContentModel)o1, (ThemeContentModel)o2);
            }

            public int compareByPublicDateDesc(ThemeContentModel v1, ThemeContentModel v2) {
                // Compares publish-date strings with v2 first for descending order; this is
                // chronological only if the strings sort lexically by time.
                return v2.getPublicdate().compareTo(v1.getPublicdate());
            }
        });
    }

    public List<ThemeContentModel> getShares() {
        return shares;
    }

    public boolean isCurrentUser(String userId) {
        return userDataService.getLoginUser().getUserid().equals(userId);
    }

    public String getCurrentUsername() {
        return userDataService.getLoginUser().getUsername();
    }
}
