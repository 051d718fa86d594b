/*
 * Shows SMSConsumeModel rows in item_sms_consume_detail through data binding. onCreateViewHolder
 * builds a BindingViewHolder carrying a SmsConsumeBinding for view types below 273. convert then
 * uses bindConsume to hand each model to that binding, so the layout fills itself.
 */
package com.selberix.adapter;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selberix.fspackage.R;
import com.selberix.fspackage.sms.SmsConsumeBinding;
import com.selberix.model.sms.SMSConsumeModel;

import java.util.List;

public class SMSParentConsumeQuickAdapter extends BaseQuickAdapter<SMSConsumeModel, BaseViewHolder> {
    public SMSParentConsumeQuickAdapter(List<SMSConsumeModel> data) {
        super(R.layout.item_sms_consume_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SMSConsumeModel item) {
        bindConsume(helper,item);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view types below 273 are data-bound items, the rest are left to the base adapter
        if(viewType >= 273){
            return super.onCreateViewHolder(parent, viewType);
        }
        SmsConsumeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_sms_consume_detail, parent, false);
        BindingViewHolder viewHolder = new BindingViewHolder(binding.getRoot(),binding);
        return viewHolder;
    }

    protected  void bindConsume(BaseViewHolder holder, SMSConsumeModel consume) {
        // The same threshold as in onCreateViewHolder guards the cast: only holders below 273 were
        // created as BindingViewHolder, so both limits must change together.
        if(holder.getItemViewType() < 273) {
            ((SmsConsumeBinding) ((BindingViewHolder) holder).getData()).setConsume(consume);
        }
    }
}
