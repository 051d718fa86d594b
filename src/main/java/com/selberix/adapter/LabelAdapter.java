/*
 * Shows labels as checkboxes and keeps the checked ones in selectedLabels, which getSelectedLabels
 * returns by reference. getView sets each checkbox from selectedLabels, then attaches a listener
 * that adds or removes that row's label and hides the soft keyboard on every toggle. Membership
 * uses the list's contains and remove methods, so it depends on how LabelModel defines equals.
 */
package com.selberix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.selberix.fspackage.R;
import com.selberix.model.LabelModel;
import com.selberix.utils.KeyboardUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签适配器
 */
public class LabelAdapter extends BaseAdapter {

    private Activity activity;
    private List<LabelModel> labels;
    private List<LabelModel> selectedLabels;

    /**
     * 构造方法
     * @param activity 上下文
     * @param labels 标签模型
     */
    public LabelAdapter(Activity activity , List<LabelModel> labels){
        this.activity = activity ;
        this.labels = labels ;
        // Starts empty. No code here clears it, so selections last across getView calls and list
        // changes.
        selectedLabels = new ArrayList<>() ;
    }

    /**
     * 获取所有选定的标签
     * @return 标签
     */
    public List<LabelModel> getSelectedLabels(){
        // This is the live list, not a copy. A caller that edits it changes which boxes show as
        // checked on the next bind.
        return selectedLabels ;
    }

    @Override
    public int getCount() {
        return labels == null ? 0 : labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position , View convertView , ViewGroup parent) {
        final LabelViewHolder holder ;
        if(convertView == null){
            holder = new LabelViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_labels , parent , false);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_label);
            convertView.setTag(holder);
        }else {
            holder = (LabelViewHolder) convertView.getTag();
        }

        final LabelModel label = labels.get(position);
        holder.checkBox.setText(label.getLabelname());
        // The previous listener is detached before setChecked. Otherwise, restoring a recycled
        // row's state would fire the old label's listener and add or remove the wrong label.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selectedLabels.contains(label));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                KeyboardUtils2.hideKeyboard(activity);
                if(isChecked){
                    selectedLabels.add(label);
                }else {
                    // remove(Object) drops only the first element equal to label.
                    selectedLabels.remove(label);
                }
            }
        });

        return convertView;
    }

    private class LabelViewHolder{
        CheckBox checkBox;
    }
}
