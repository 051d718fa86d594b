// Stand-in for the JMessage IM SDK (not served): answers with who has and hasn't read a sent message.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;

import java.util.List;

public abstract class GetReceiptDetailsCallback {
    public abstract void gotResult(int responseCode, String responseMessage, List<ReceiptDetails> receiptDetails);

    public static class ReceiptDetails {
        private final List<UserInfo> receiptList;
        private final List<UserInfo> unreceiptList;

        public ReceiptDetails(List<UserInfo> receiptList, List<UserInfo> unreceiptList) {
            this.receiptList = receiptList;
            this.unreceiptList = unreceiptList;
        }

        public List<UserInfo> getReceiptList() {
            return receiptList;
        }

        public List<UserInfo> getUnreceiptList() {
            return unreceiptList;
        }
    }
}
