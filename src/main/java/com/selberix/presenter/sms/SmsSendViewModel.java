package com.selberix.presenter.sms;

import android.databinding.l;

import com.selberix.base.UserViewModel;
import com.selberix.callback.SmsService;
import com.selberix.utils.StringUtils2;

import rx.e_2;

public class SmsSendViewModel extends UserViewModel {
    public l<String> receiverName = new l<>("");
    public l<String> receiverPhone = new l<>("");

    private SmsService parentService;

    public SmsSendViewModel() {
        super();
        this.parentService = this.userDataService.getParentDataInterface();
    }

    /**
     * The checks run inside the emitter callback in this order: empty name, empty phone, phone
     * format. Only the first failure is reported.
     */
    public e_2<Object> sendSms(String name, String phone) {
        return e_2.a((e_2.a_2<Object>) emitter -> {
            if (StringUtils2.isEmpty(name)) {
                emitter.onError(new Throwable("接收人名称不能为空"));
            } else if (StringUtils2.isEmpty(phone)) {
                emitter.onError(new Throwable("接收号码不能为空"));
            } else if (!StringUtils2.isValidPhone(phone)) {
                emitter.onError(new Throwable("手机号码格式不正确"));
            } else {
                // A service result is passed on once and followed by onCompleted. A service error
                // is passed on unchanged.
                this.parentService.sendSms(name, phone)
                        .b(rx.g.a_2.b())
                        .a(rx.a.b.a_2.a())
                        .c(rx.g.a_2.b())
                        .a(result -> {
                            emitter.onNext(result);
                            emitter.onCompleted();
                        }, error -> {
                            emitter.onError(error);
                        });
            }
        });
    }
}
