package com.selberix.callback;

import com.selberix.model.sms.SMSAccountModel;
import com.selberix.model.sms.SMSConsumeModel;
import com.selberix.model.sms.SMSReciverChildrenModel;

import java.util.List;

import rx.e_2;

public interface SmsService {

    /**
     * Only getAccount, getConsumeList, sendSms and getReceiverChildren declare their emitted
     * types; the rest leave e_2 raw.
     */
    e_2<SMSAccountModel> getAccount();

    e_2<List<SMSConsumeModel>> getConsumeList(int page);

    e_2 getSmsRecords(String account);

    e_2 getSmsRecordsByPage(String account, int page);

    e_2 getSmsRecordsByFilter(String account, int page, String op);

    e_2<String> sendSms(String account, String content);

    e_2 sendScheduledSms(String account, String content, int sendsmstype, String scheduledsmstimekey);

    e_2 sendSmsToGroup(String cuid, String message, String user_id, String nickn);

    e_2<List<SMSReciverChildrenModel>> getReceiverChildren();
}
