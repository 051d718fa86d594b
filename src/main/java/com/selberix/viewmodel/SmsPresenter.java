package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.SendedSmsStatusModel;
import com.selberix.model.SmsCountModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * 短信详情: who one sent message reached, with the total, success and fail counts.
 */
public class SmsPresenter extends UserViewModel {

    private String smsId;
    // Zero counts until a load brings the real ones.
    private SmsCountModel smsCount = new SmsCountModel();
    private List<SendedSmsStatusModel> sendedSms = new ArrayList<>();

    public SmsPresenter(String smsId) {
        this.smsId = smsId;
    }

    public SmsCountModel getSmsCount() {
        return smsCount;
    }

    public List<SendedSmsStatusModel> getSendedSms() {
        return sendedSms;
    }

    /**
     * isV2 asks for the status of a v2 school message, otherwise of a v1 class SMS.
     */
    public Observable<Object> loadSmsStatus(boolean isV2) {
        return userDataService.getTeacherDataInterface().getSmsSendStatus(smsId, isV2)
                .doOnNext((Action1<Object>) object -> {
                    Map map = (Map) object;
                    if (map.get("smsCountModel") != null) {
                        smsCount = (SmsCountModel) map.get("smsCountModel");
                    }
                    sendedSms.clear();
                    if (map.get("sendedSmsStatusList") != null) {
                        sendedSms.addAll((List<SendedSmsStatusModel>) map.get("sendedSmsStatusList"));
                    }
                });
    }
}
