/*
 * Drives a multi-type SMS receiver list through data binding. The constructor maps item types to
 * layouts, and onCreateViewHolder wraps types 1, 2, 4 and 5 in a BindingViewHolder that holds the
 * matching binding. bindEntity casts each entity to its model class by view type and hands it to
 * that binding. Child rows expand and collapse in place, receiver and content rows report switch
 * taps, and receiver rows report deletes, all through the optional OnReceiverActionListener.
 */
package com.selberix.adapter;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selberix.fspackage.R;
import com.selberix.fspackage.sms.SmsReceiverChildBinding;
import com.selberix.fspackage.sms.SmsReceiverContentBinding;
import com.selberix.fspackage.sms.SmsReceiverItemBinding;
import com.selberix.fspackage.sms.SmsSectionBinding;
import com.selberix.model.sms.SMSReciverChildrenModel;
import com.selberix.model.sms.SMSReciverContentModel;
import com.selberix.model.sms.SMSReciverModel;
import com.selberix.model.sms.SMSRecycleViewSection;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

public class SMSParentQuickAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

    /**
     * May stay null; every callback below checks it first, so an unset action is ignored.
     */
    private OnReceiverActionListener listener;
    /**
     * onCheckedChange gets the switch state read inside the tap handler, together with the row's
     * model; onDelete gets the receiver row's model.
     */
    public interface OnReceiverActionListener{
        void onDelete(MultiItemEntity entity);
        void onCheckedChange(boolean checked ,MultiItemEntity entity);
    }

    /**
     * Can be set at any time, because callbacks read the field when a tap happens, not when rows
     * are bound.
     */
    public void setActionListener(OnReceiverActionListener listener) {
        this.listener = listener;
    }

    // item types: 1 section header, 2 receiver, 3 add button, 4 child, 5 content
    public SMSParentQuickAdapter(List<MultiItemEntity> data) {
        // Registering each type's layout lets the base adapter inflate type 3 rows, which
        // onCreateViewHolder leaves to it.
        super(data);
        addItemType(1, R.layout.item_parent_sms_section_header);
        addItemType(2, R.layout.item_parent_sms_reciver);
        addItemType(3, R.layout.item_parent_sms_add);
        addItemType(4, R.layout.item_parent_sms_reciver_child);
        addItemType(5, R.layout.item_parent_sms_reciver_content);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 3 and any unknown type fall through to the base adapter's plain holder, so
        // bindEntity must not cast them to BindingViewHolder.
        if(viewType == 1) {
            SmsSectionBinding sectionBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_parent_sms_section_header, parent, false);
            BindingViewHolder viewHolder = new BindingViewHolder(sectionBinding.getRoot(),sectionBinding);
            return viewHolder;
        }else if(viewType == 2) {
            SmsReceiverItemBinding reciverBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_parent_sms_reciver, parent, false);
            BindingViewHolder viewHolder = new BindingViewHolder(reciverBinding.getRoot(),reciverBinding);
            return viewHolder;
        }else if(viewType == 4){
            SmsReceiverChildBinding childBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_parent_sms_reciver_child, parent, false);
            BindingViewHolder viewHolder = new BindingViewHolder(childBinding.getRoot(),childBinding);
            return viewHolder;
        }else if(viewType == 5){
            SmsReceiverContentBinding contentBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_parent_sms_reciver_content, parent, false);
            BindingViewHolder viewHolder = new BindingViewHolder(contentBinding.getRoot(),contentBinding);
            return viewHolder;
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
           bindEntity(helper,item);
    }

    /**
     * Each branch casts the entity by view type, so every list entry must be of the model class
     * that matches its item type; for example, a type 4 entry must be an SMSReciverChildrenModel.
     */
    protected  void bindEntity(final BaseViewHolder holder, final MultiItemEntity entity) {
        if(holder.getItemViewType() == 4  ) {
            final SMSReciverChildrenModel childModel = (SMSReciverChildrenModel) entity;
            BindingViewHolder bindingHolder = (BindingViewHolder) holder;
            SmsReceiverChildBinding reciverBinding = ((SmsReceiverChildBinding) bindingHolder.getData());
            reciverBinding.setModel(childModel);
            // A new listener replaces the old one on each bind, so a reused holder always acts on
            // its current model.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // The position is read at click time because expanding or collapsing earlier
                    // rows shifts this row's index.
                    int pos = holder.getAdapterPosition();
                    // isExpanded picks the direction; the separate isExpand flag, which picks the
                    // arrow below, is flipped afterwards.
                    if (childModel.isExpanded()) {
                        collapse(pos);
                    } else {
                        expand(pos);
                    }
                    childModel.setIsExpand(!childModel.isExpand());
                }
            });
            ImageView imageView = (ImageView) bindingHolder.getView(R.id.iv_child_expand);
            // The icon is set on every bind because holders are reused: the unfold arrow when
            // isExpand is true, the plain arrow otherwise.
            if(childModel.getIsExpand().get()){
                imageView.setImageResource(R.drawable.ic_arror_unflod);
            }else{
                imageView.setImageResource(R.drawable.ic_arror);
            }
        }
        else if(holder.getItemViewType() == 1) {
            // Section headers only need their model set and get no listeners.
            SMSRecycleViewSection section = (SMSRecycleViewSection) entity;
            SmsSectionBinding sectionBinding = (SmsSectionBinding) ((BindingViewHolder) holder).getData();
            sectionBinding.setSection(section);
        }
        else if(holder.getItemViewType() == 2) {
            final SMSReciverModel reciverModel = (SMSReciverModel) entity;
            BindingViewHolder bindingHolder = (BindingViewHolder) holder;
            SmsReceiverItemBinding reciverBinding = ((SmsReceiverItemBinding) bindingHolder.getData());
            reciverBinding.setModel(reciverModel);
            // Only the click listener reports to onCheckedChange, so a tap reports once. The
            // checked-change listener recolours the track.
            final SwitchButton switchButton = (SwitchButton) bindingHolder.getView(R.id.recycler_item_sb);
            switchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null) {
                        listener.onCheckedChange(switchButton.isChecked(),reciverModel);
                    }
                }
            });
            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                    if(isChecked) {
                        switchButton.setBackColorRes(R.color.orange_1);
                    }else{
                        switchButton.setBackColorRes(R.color.gainsboro);
                    }
                }
            });
            // Delete passes the receiver model, not its position, so the listener has to locate
            // the model in the data itself.
            ImageButton imageButton = (ImageButton) bindingHolder.getView(R.id.btnDelete);
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null)
                    listener.onDelete(reciverModel);
                }
            });
        }else if(holder.getItemViewType() == 5){
            final SMSReciverContentModel contentModel = (SMSReciverContentModel) entity;
            BindingViewHolder bindingHolder = (BindingViewHolder) holder;
            SmsReceiverContentBinding reciverBinding = ((SmsReceiverContentBinding) bindingHolder.getData());
            reciverBinding.setModel(contentModel);
            // Content rows report taps like receiver rows, but they get no recolouring listener
            // and no delete button.
            final SwitchButton switchButton = (SwitchButton) bindingHolder.getView(R.id.recycler_item_sb);

            switchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null) {
                        listener.onCheckedChange(switchButton.isChecked(),contentModel);
                    }
                }
            });
        }
    }
}
