/*
 * Loads the recipient list for one message kind, chosen at construction. The enum maps integer
 * codes to the kinds, and loadReceivers calls the endpoint for that kind. Each result replaces the
 * stored list.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.ReciverModel;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.Observable;

/**
 * 加载收件人
 */
public class MessageReceiverPresenter extends UserViewModel {

    // 短信 通知 共用的收件人viewmodel
    public enum MessageType {
        /**
         * Codes 0, 1 and 2 are stored per constant and returned by getValue; value maps them back.
         */
        NOTICE( 0 ), SMS( 1 ), NEWSMS( 2 );

        private int code;

        MessageType(int code) {
            this.code = code;
        }

        /**
         * Any unknown code falls back to NOTICE; for example, value(7) returns NOTICE.
         */
        public static MessageType value(int value) {
            MessageType type = NOTICE;
            switch( value ) {
                case 0:
                    type = NOTICE;
                    break;
                case 1:
                    type = SMS;
                    break;
                case 2:
                    type = NEWSMS;
                    break;
                default:
                    break;
            }
            return type;
        }

        public int getValue() {
            return code;
        }
    }

    private MessageType type;

    private List<ReciverModel> receivers;

    public MessageReceiverPresenter( MessageType messageType ) {
        super();
        type = messageType;
        receivers = new ArrayList<>();
    }

    public Observable<Object> loadReceivers() {
        // NOTICE and SMS have their own endpoints; every other type goes to the new-SMS endpoint.
        if ( type == MessageType.NOTICE ) {
            return userDataService.getTeacherDataInterface().getNoticeReceivers().doOnNext( (Action1<Object>) ( o ) -> {
                // The list is cleared and refilled with each emission, with no duplicate check,
                // unlike the other presenters.
                receivers.clear();
                receivers.addAll( (List<ReciverModel>) o );
            } );
        } else if ( type == MessageType.SMS ) {
            return userDataService.getTeacherDataInterface().getSmsReceivers().doOnNext( (Action1<Object>) ( o ) -> {
                receivers.clear();
                receivers.addAll( (List<ReciverModel>) o );
            } );
        } else {
            return userDataService.getTeacherDataInterface().getNewSmsReceivers().doOnNext( (Action1<Object>) ( o ) -> {
                receivers.clear();
                receivers.addAll( (List<ReciverModel>) o );
            } );
        }
    }

    public List<ReciverModel> getReceivers() {
        return receivers;
    }
}
