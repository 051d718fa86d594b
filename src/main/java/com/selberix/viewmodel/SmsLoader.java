/*
 * Pages through the teacher's sent SMS into one list sorted newest first. loadSms picks the page,
 * loadSmsPage fetches it, empties the list for page 1, merges unseen items and re-sorts.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.SendedSmsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class SmsLoader extends UserViewModel {
    private int pageIndex = 1;
    private List<SendedSmsModel> smsList = new ArrayList<>();

    /**
     * FirstPage always requests page 1. Any other type requests pageIndex + 1, e.g. page 2 from 1,
     * and advances pageIndex only once that page arrives.
     */
    public Observable<Object> loadSms(AppConstants.LoadType loadType) {
        if (loadType == AppConstants.LoadType.FirstPage) {
            pageIndex = 1;
            return loadSmsPage(1);
        } else {
            final int nextPage = pageIndex + 1;
            return loadSmsPage(nextPage).doOnNext(o -> pageIndex = nextPage);
        }
    }

    /**
     * Emits true when fewer than 10 messages arrive, for example 6, telling the caller the last
     * page was reached.
     */
    private Observable<Object> loadSmsPage(int pageIndex) {
        //加入到smsList 中去
        return userDataService.getTeacherDataInterface().getSendedSmsList(pageIndex)
                .doOnNext((Action1<Object>) userRes -> {
                            // This pageIndex is the parameter, which shadows the field. Reloading
                            // page 1 empties the list first, so entries no longer returned are
                            // dropped.
                            if (pageIndex == 1) {
                                smsList.clear();
                            }
                            Observable.from((List) userRes)
                                    .filter(sms -> {
                                        return !smsList.contains(sms);
                                    })
                                    .subscribe((Action1<SendedSmsModel>) sms -> smsList.add(sms));
                            // Re-sorting after each merge puts items appended from later pages
                            // back into date order.
                            sortSmsByDate();
                        }
                )
                .map(userListResp -> ((List) userListResp).size() < 10);
    }

    private void sortSmsByDate() {
        Collections.sort(smsList, new Comparator<SendedSmsModel>() {
            @Override
            public int compare(SendedSmsModel o1, SendedSmsModel o2) {
                return compareDates(o1, o2);
            }

            public int compareDates(SendedSmsModel sms1, SendedSmsModel sms2) {
                // The arguments are reversed (sms2 before sms1), so the newest send date comes
                // first.
                return sms2.getSenddate().compareTo(sms1.getSenddate());
            }
        });
    }

    public List<SendedSmsModel> getSmsList() {
        return smsList;
    }
}
