// Stand-in for the JMessage IM SDK (not served): state of a message in its owner's store.
package cn.jpush.im.android.api.enums;

public enum MessageStatus {
    created, send_going, send_success, send_fail, receive_going, receive_success, receive_fail
}
