package com.selberix.model.sms;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.util.List;

/**
 * 家长短信账户: the message balance and the receiving numbers, which come in the rows of the same
 * response and are set afterwards.
 */
public class SMSAccountModel extends BaseObservable {
    private int totalcount;
    private List<SMSReciverModel> reciverModels;

    @Bindable
    public int getTotalcount() {
        return totalcount;
    }

    public List<SMSReciverModel> getReciverModels() {
        return reciverModels;
    }

    public void setReciverModels(List<SMSReciverModel> reciverModels) {
        this.reciverModels = reciverModels;
    }
}
