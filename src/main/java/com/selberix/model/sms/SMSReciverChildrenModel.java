package com.selberix.model.sms;

import android.databinding.ObservableField;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 订阅短信的孩子 (item type 4), with its contents as expandable sub items. isExpand drives the
 * arrow; it is local state and is not read from or written to JSON.
 */
public class SMSReciverChildrenModel extends AbstractExpandableItem<SMSReciverContentModel> implements MultiItemEntity {
    private String subscriberid;
    private String subscribername;
    private List<SMSReciverContentModel> subscribecontents;
    private transient ObservableField<Boolean> isExpand = new ObservableField<>(false);

    public String getSubscriberid() {
        return subscriberid;
    }

    public String getSubscribername() {
        return subscribername;
    }

    public List<SMSReciverContentModel> getSubscribecontents() {
        return subscribecontents;
    }

    public ObservableField<Boolean> getIsExpand() {
        return isExpand;
    }

    public boolean isExpand() {
        return isExpand.get();
    }

    public void setIsExpand(boolean expand) {
        isExpand.set(expand);
    }

    /**
     * Top level of the expandable list.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
