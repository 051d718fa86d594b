package com.selberix.callback;

import com.selberix.model.sms.SMSAccountModel;
import com.selberix.model.sms.SMSConsumeModel;
import com.selberix.model.sms.SMSReciverChildrenModel;

import java.util.List;

import rx.Observable;

public interface SmsService {

    /**
     * Only getAccount, getConsumeList, sendSms and getReceiverChildren declare their emitted
     * types; the rest leave Observable raw.
     */
    Observable<SMSAccountModel> getAccount();

    Observable<List<SMSConsumeModel>> getConsumeList(int page);

    Observable getSmsRecords(String account);

    Observable getSmsRecordsByPage(String account, int page);

    Observable getSmsRecordsByFilter(String account, int page, String op);

    Observable<String> sendSms(String account, String content);

    Observable getChildZoneList(String account, String content, int sendsmstype, String scheduledsmstimekey);

    Observable sendReply(String cuid, String message, String user_id, String nickn);

    Observable<List<SMSReciverChildrenModel>> getReceiverChildren();
}
