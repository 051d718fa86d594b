package com.selberix.model.sms;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the subscription list that is not data: a section header (type 1) or the
 * add-receiver row (type 3), with its title.
 */
public class SMSRecycleViewSection extends BaseObservable implements MultiItemEntity {
    private String title;
    private int itemType;

    public SMSRecycleViewSection(String title, int itemType) {
        this.title = title;
        this.itemType = itemType;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
