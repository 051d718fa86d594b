/*
 * Declares SMS-related server calls as rx Observables, covering account and consumption reads,
 * receiver add, update and delete, subscription changes, child zone listing and replies.
 * getConsumeList and getChildZoneList are paged by an int page. Ids travel as Strings, while flags
 * such as isReceived and status are ints.
 */
package com.selberix.callback;

import com.selberix.model.sms.SMSAccountModel;
import com.selberix.model.sms.SMSConsumeModel;
import com.selberix.model.sms.SMSReciverChildrenModel;

import java.util.List;

import rx.Observable;

public interface SmsService {

    /**
     * Only getAccount, getConsumeList, addReceiver and getReceiverChildren declare their emitted
     * types; the rest leave Observable raw.
     */
    Observable<SMSAccountModel> getAccount();

    Observable<List<SMSConsumeModel>> getConsumeList(int page);

    Observable deleteReceivers(String receiverIds);

    Observable updateReceiver(String recId, int isReceived);

    Observable modifySubscribeContent(String code, int status, String subscriberId);

    Observable<String> addReceiver(String receiverName, String receiverPhone);

    Observable getChildZoneList(String childrenId, String classId, int page, String schoolId);

    Observable sendReply(String content, String messageId, String childId, String userId);

    Observable<List<SMSReciverChildrenModel>> getReceiverChildren();
}
