/*
 * Represents one receiving phone number as an observable row whose name, phone and checked state
 * are bound in a layout. isreceived holds the received value and checked the switch state; nothing
 * here keeps the two in step, so whoever builds or saves the row copies between them.
 */
package com.selberix.model.sms;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selberix.jxb.course.BR;

/**
 * 家长的短信接收号码 (item type 2 of the subscription list). isreceived 1 means the number gets the
 * messages; checked mirrors it on the switch.
 */
public class SMSReciverModel extends BaseObservable implements MultiItemEntity {
    private String id;
    private String name;
    private String phone;
    private int isreceived;
    private boolean checked;

    public String getId() {
        return id;
    }

    @Bindable
    public String getName() {
        return name;
    }

    @Bindable
    public String getPhone() {
        return phone;
    }

    public int getIsreceived() {
        return isreceived;
    }

    @Bindable
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Without this notification a bound switch keeps showing the old state after checked is
        // changed in code.
        notifyPropertyChanged(BR.checked);
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
