package com.selberix.model.sms;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selberix.jxb.course.BR;

/**
 * 一项可订阅的短信内容 of a child (item type 5). issubscribed 1 means it is subscribed; checked
 * mirrors it on the switch. subscriberId is the child's id, copied in when the list is built.
 */
public class SMSReciverContentModel extends BaseObservable implements MultiItemEntity {
    private String code;
    private String name;
    private int issubscribed;
    private boolean checked;
    private String subscriberId;

    public String getCode() {
        return code;
    }

    @Bindable
    public String getName() {
        return name;
    }

    public int getIssubscribed() {
        return issubscribed;
    }

    @Bindable
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        notifyPropertyChanged(BR.checked);
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    @Override
    public int getItemType() {
        return 5;
    }
}
