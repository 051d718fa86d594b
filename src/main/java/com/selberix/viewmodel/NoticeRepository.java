/*
 * Pages through notices from the teacher data interface, keeping one growing, date-sorted list.
 * loadNotices picks page 1 or the next page, and fetchNotices merges each reply into notices
 * before reporting whether it was the last page.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.NoticeModel;
import com.selberix.model.ShowsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class NoticeRepository extends UserViewModel {

    /**
     * The last page whose reply arrived; FirstPage resets it to 1.
     */
    private int page = 1;
    private List<NoticeModel> notices = new ArrayList<>();
    private List<ShowsModel> shows = new ArrayList<>();


    public Observable<Object> loadNotices(AppConstants.LoadType type) {
        if (type == AppConstants.LoadType.FirstPage) {
            // Resetting page does not clear notices, so a refresh merges page 1 into the list
            // already held.
            page = 1;
            return fetchNotices(1);
        } else {
            final int nextPage = page + 1;
            // page advances only when the reply arrives. For example, from page 2 the request is
            // for page 3, and page becomes 3 on arrival; a failed request leaves it at 2.
            return fetchNotices(nextPage).doOnNext(o -> page = nextPage);
        }
    }


    /**
     * Adds new notices without duplicates and re-sorts before the page reaches subscribers. Emits
     * true when the page had fewer than 10 items, the last page, as the sent-notice list expects.
     */
    private Observable<Object> fetchNotices(int page) {
        return userDataService.getTeacherDataInterface().getNoticeList(page)
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        Observable.from((List<NoticeModel>) obj).filter(new Func1<NoticeModel, Boolean>(){
                            @Override
                            public Boolean call(NoticeModel model) {
                                return !notices.contains(model);
                            }
                        }).subscribe(new Action1<NoticeModel>() {
                            @Override
                            public void call(NoticeModel model) {
                                notices.add(model);
                            }
                        });

                        // Sorting after each merge keeps the whole list ordered, not just the new
                        // page.
                        sortNotices();
                    }
                })
                .map(new Func1<Object, Object>() {
                    @Override
                    public Object call(Object obj) {
                        return ((List<NoticeModel>)obj).size() < 10;
                    }
                });
    }


    private void sortNotices() {
        Collections.sort(notices, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                return compareNoticesByDate((NoticeModel)o, (NoticeModel)t1);
            }

            public int compareNoticesByDate(NoticeModel t1, NoticeModel t2) {
                // The arguments are reversed, which gives descending order of send date.
                return t2.getSenddate().compareTo(t1.getSenddate());
            }
        });
    }

    public List<NoticeModel> getNotices() {
        return notices;
    }

    @Override
    public String getUserid() {
        return userDataService.getLoginUser().getUserid();
    }
}
