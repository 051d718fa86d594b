/*
 * Keeps a paged list of SMS consumption records with no duplicates, fetching pages from the parent
 * SMS service on demand. loadPage picks the page number and requestPage fetches it. The request
 * runs on the IO scheduler only when the returned Observable is subscribed, and results are
 * applied on the main thread. There, new records are appended to consumeRecords and the page
 * counter is raised. Callbacks registered through addOnListChangedCallback hear of each append,
 * and the Observable then emits whether the page was the last one.
 */
package com.selberix.presenter.sms;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.selberix.base.UserViewModel;
import com.selberix.callback.SmsService;
import com.selberix.model.sms.SMSConsumeModel;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SmsConsumeViewModel extends UserViewModel {
    /**
     * Last page that arrived. loadPage(false) requests page 1 but leaves this counter as it is.
     */
    private int pageNumber = 1;
    private ObservableArrayList<SMSConsumeModel> consumeRecords;
    private SmsService parentService;

    public SmsConsumeViewModel() {
        super();
        this.consumeRecords = new ObservableArrayList<>();
        this.parentService = this.userDataService.getParentDataInterface();
    }

    public List<SMSConsumeModel> getConsumeRecords() {
        return this.consumeRecords;
    }

    public void addOnListChangedCallback(ObservableList.OnListChangedCallback callback) {
        this.consumeRecords.addOnListChangedCallback(callback);
    }

    public Observable<Object> loadPage(boolean next) {
        if (next) {
            // The counter rises only once the page arrives, so a failed page is requested
            // again by the next call.
            return this.requestPage(this.pageNumber + 1);
        }

        return this.requestPage(1);
    }

    private Observable<Object> requestPage(int number) {
        return Observable.create((Observable.OnSubscribe<Object>) emitter -> {
            this.parentService.getConsumeList(number)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(result -> {
                        // Max keeps the counter from going back. With the counter at 3, a
                        // refreshed page 1 leaves it at 3, while page 2 arriving with the counter
                        // at 1 makes it 2.
                        this.pageNumber = Math.max(this.pageNumber, number);
                        for (SMSConsumeModel model : result) {
                            // contains relies on the model's equals, so a record already held, for
                            // example from a refresh of page 1, is not added twice.
                            if (!this.consumeRecords.contains(model)) {
                                this.consumeRecords.add(model);
                            }
                        }

                        // True marks the last page: 7 records gives true, a full page of 10 gives
                        // false.
                        emitter.onNext(result.size() < 10);
                        emitter.onCompleted();
                    }, error -> {
                        emitter.onError(error);
                    });
        });
    }
}
