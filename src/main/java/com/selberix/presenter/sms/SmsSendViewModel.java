/*
 * Validates a new SMS receiver's name and phone number and, if they pass, registers the receiver
 * with the parent SMS service. sendSms takes the values as arguments; receiverName and
 * receiverPhone are not read here.
 */
package com.selberix.presenter.sms;

import android.databinding.ObservableField;

import com.selberix.base.UserViewModel;
import com.selberix.callback.SmsService;
import com.selberix.utils.StringUtils2;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SmsSendViewModel extends UserViewModel {
    public ObservableField<String> receiverName = new ObservableField<>("");
    public ObservableField<String> receiverPhone = new ObservableField<>("");

    private SmsService parentService;

    public SmsSendViewModel() {
        super();
        this.parentService = this.userDataService.getParentDataInterface();
    }

    public Observable<Object> sendSms(String name, String phone) {
        // Checks run only when the Observable is subscribed, in this order: name present, phone
        // present, phone format. The first failure ends the stream with its message as the error,
        // and no request is sent.
        return Observable.create((Observable.OnSubscribe<Object>) emitter -> {
            if (StringUtils2.isEmpty(name)) {
                emitter.onError(new Throwable("接收人名称不能为空"));
            } else if (StringUtils2.isEmpty(phone)) {
                emitter.onError(new Throwable("接收号码不能为空"));
            } else if (!StringUtils2.isValidPhone(phone)) {
                emitter.onError(new Throwable("手机号码格式不正确"));
            } else {
                // The service result is passed through as the single item, delivered on the main
                // thread.
                this.parentService.addReceiver(name, phone)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(result -> {
                            emitter.onNext(result);
                            emitter.onCompleted();
                        }, error -> {
                            emitter.onError(error);
                        });
            }
        });
    }
}
