// Stand-in for the Yuntongxun ECSDK (not served): a group notice, passed between receiver and service.
package com.yuntongxun.ecsdk.im.group;

import android.os.Parcel;
import android.os.Parcelable;

public class ECGroupNoticeMessage implements Parcelable {

    public ECGroupNoticeMessage() {
    }

    protected ECGroupNoticeMessage(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so a notice comes back from a Parcel empty, unlike ECSDK's.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ECGroupNoticeMessage> CREATOR = new Creator<ECGroupNoticeMessage>() {
        @Override
        public ECGroupNoticeMessage createFromParcel(Parcel in) {
            return new ECGroupNoticeMessage(in);
        }

        @Override
        public ECGroupNoticeMessage[] newArray(int size) {
            return new ECGroupNoticeMessage[size];
        }
    };
}
