/*
 * Holds a paged list of notices for the current child, merged without duplicates and kept newest
 * first by send date. loadPage picks the page, requestNotices merges and sorts, and the emitted
 * Boolean tells the caller whether that page was the last.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.NoticeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;

/**
 * 通知
 */
public class NoticeListViewModel extends UserViewModel {

    /**
     * Starts at 1 and rises once a next page arrives, so the first next-page call asks for page 2.
     */
    private int pageIndex = 1;
    /**
     * Never cleared: a first-page reload only adds notices not already present per equals.
     */
    private List<NoticeModel> notices = new ArrayList<>();

    public Observable<Object> loadPage(AppConstants.LoadType loadType) {
        if (loadType == AppConstants.LoadType.FirstPage) {
            pageIndex = 1;
            return requestNotices(1);
        }
        final int nextPage = pageIndex + 1;
        // pageIndex moves only when the page arrives, so a failed request is retried with the same
        // page number.
        return requestNotices(nextPage).doOnNext(o -> pageIndex = nextPage);
    }

    //请求通知列表
    private Observable<Object> requestNotices(int pageIndex) {
        // Emits true when the page holds fewer than 10 notices, e.g. 7 gives true (no more pages)
        // and 10 gives false.
        return userDataService
                .getChildrenDataInterface()
                .getNoticeList(pageIndex)
                .doOnNext((objects) -> {
                    Observable
                            .from((List<NoticeModel>) objects)
                            .filter((model) -> !notices.contains(model))
                            .subscribe(notices::add);
                    sortNotices();
                })
                .map((objects) -> ((List<?>) objects).size() < 10);
    }


    private void sortNotices() {
        Collections.sort(notices, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByDate((NoticeModel) lhs, (NoticeModel) rhs);
            }

            public int compareByDate(NoticeModel lhs, NoticeModel rhs) {
                return rhs.getSenddate().compareTo(lhs.getSenddate());
            }
        });
    }

    public List<NoticeModel> getNotices() {
        return notices;
    }

    /**
     * The notice must already be in the list per equals; otherwise indexOf returns -1 and set
     * throws IndexOutOfBoundsException.
     */
    public void updateNotice(NoticeModel noticeModel) {
        int index = notices.indexOf(noticeModel);
        notices.set(index, noticeModel);
    }
}
