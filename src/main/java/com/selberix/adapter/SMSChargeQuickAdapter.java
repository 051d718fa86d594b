/*
 * Binds SMS charge options into item_sms_charge rows. convert hands each row to bindRow, which
 * sets the title, an SMS count, an optional sale badge and an orange or gray colour scheme. When a
 * listener has been set, bindRow also tags the row with its model and attaches the shared click
 * listener.
 */
package com.selberix.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selberix.fspackage.R;
import com.selberix.model.SmSChargeModel;
import com.selberix.utils.AppResourceUtils;

import java.util.List;

public class SMSChargeQuickAdapter extends BaseQuickAdapter<SmSChargeModel.RowsBean, BaseViewHolder> {


    /**
     * Applied only in bindRow, so setting it reaches rows that are already shown only when they
     * are next bound.
     */
    View.OnClickListener itemClickListener;
    public SMSChargeQuickAdapter(List<SmSChargeModel.RowsBean> data) {
        super(R.layout.item_sms_charge, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmSChargeModel.RowsBean item) {
       bindRow(helper,item);
    }

    protected  void bindRow(BaseViewHolder holder, SmSChargeModel.RowsBean model) {
        holder.setText(R.id.tvTitle,model.getTitle());
        // Count text: for example, a smscount of 100 shows "100条短信".
        holder.setText(R.id.tv_chargecontent,model.getSmscount()+"条短信");
        // A null or empty sale info hides the badge; visibility is set both ways because rows are
        // reused.
        if(!TextUtils.isEmpty(model.getSaleinfo())){
            holder.setText(R.id.tv_righttop,model.getSaleinfo());
            holder.setVisible(R.id.tv_righttop,true);
        }else{
            holder.setVisible(R.id.tv_righttop,false);
        }

        // Only an isallow of 1 gets the orange scheme with white badge text; any other value gets
        // gray with black text.
        if(model.getIsallow() == 1){
            holder.setTextColor(R.id.tvTitle, AppResourceUtils.getColor2(R.color.orange_1));
            holder.setTextColor(R.id.tv_chargecontent, AppResourceUtils.getColor2(R.color.orange_1));
            holder.setBackgroundColor(R.id.tv_righttop, AppResourceUtils.getColor2(R.color.orange_1));
            holder.setTextColor(R.id.tv_righttop, AppResourceUtils.getColor2(com.keyboard.view.R.color.white));
        }else{
            holder.setTextColor(R.id.tvTitle, AppResourceUtils.getColor2(R.color.gray));
            holder.setTextColor(R.id.tv_chargecontent, AppResourceUtils.getColor2(R.color.gray));
            holder.setBackgroundColor(R.id.tv_righttop, AppResourceUtils.getColor2(R.color.gray));
            holder.setTextColor(R.id.tv_righttop, AppResourceUtils.getColor2(R.color.black));
        }
        if(itemClickListener !=null){
            // The tag lets the one shared listener read which model was clicked from the view it
            // receives.
            holder.getConvertView().setTag(model);
            holder.getConvertView().setOnClickListener(itemClickListener);
        }
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
