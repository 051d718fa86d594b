/*
 * Holds one SMS consumption record, its date and detail text, as a data-binding observable whose
 * two getters are bindable in a layout. No setters exist, so it never calls notifyPropertyChanged
 * and its values stay as filled.
 */
package com.selberix.model.sms;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

/**
 * 家长短信消费记录. A record has no id of its own, so equality compares its date and detail.
 */
public class SMSConsumeModel extends BaseObservable {
    private String msgdate;
    private String msgdetail;

    @Bindable
    public String getMsgdate() {
        return msgdate;
    }

    @Bindable
    public String getMsgdetail() {
        return msgdetail;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SMSConsumeModel that = (SMSConsumeModel) o;

        // Two null dates match; differing dates return false before the detail is compared.
        if (msgdate != null ? !msgdate.equals(that.msgdate) : that.msgdate != null) return false;
        return msgdetail != null ? msgdetail.equals(that.msgdetail) : that.msgdetail == null;
    }

    @Override
    public int hashCode() {
        int result = msgdate != null ? msgdate.hashCode() : 0;
        result = 31 * result + (msgdetail != null ? msgdetail.hashCode() : 0);
        return result;
    }
}
