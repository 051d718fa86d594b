package com.selberix.presenter.sms;

import android.databinding.k;
import android.databinding.m;

import com.selberix.base.UserViewModel;
import com.selberix.callback.SmsService;
import com.selberix.model.sms.SMSConsumeModel;

import java.util.List;

import rx.e_2;

public class SmsConsumeViewModel extends UserViewModel {
    /**
     * Last page asked for. loadPage(false) requests page 1 but leaves this counter as it is.
     */
    private int pageNumber = 1;
    private k<SMSConsumeModel> consumeRecords;
    private SmsService parentService;

    public SmsConsumeViewModel() {
        super();
        this.consumeRecords = new k<>();
        this.parentService = this.userDataService.getParentDataInterface();
    }

    public List<SMSConsumeModel> getConsumeRecords() {
        return this.consumeRecords;
    }

    public void addOnListChangedCallback(m.a_2 callback) {
        this.consumeRecords.a(callback);
    }

    public e_2<Object> loadPage(boolean next) {
        if (next) {
            // The counter rises before the request, so a failed page is skipped rather than
            // retried by the next call.
            this.pageNumber++;
            return this.requestPage(this.pageNumber);
        }

        return this.requestPage(1);
    }

    private e_2<Object> requestPage(int number) {
        return e_2.a((e_2.a_2<Object>) emitter -> {
            this.parentService.getConsumeList(number)
                    .b(rx.g.a_2.b())
                    .a(rx.a.b.a_2.a())
                    .c(rx.g.a_2.b())
                    .a(result -> {
                        for (SMSConsumeModel model : result) {
                            // Records already in the list are skipped, so reloading page 1 keeps
                            // existing entries and adds only new ones.
                            if (!this.consumeRecords.contains(model)) {
                                this.consumeRecords.add(model);
                            }
                        }

                        // Sends true when fewer than 10 records arrived, marking the last page. An
                        // empty page also gives true.
                        emitter.onNext(result.size() < 10);
                        emitter.onCompleted();
                    }, error -> {
                        emitter.onError(error);
                    });
        });
    }
}
