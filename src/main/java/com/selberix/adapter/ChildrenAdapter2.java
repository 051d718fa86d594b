/*
 * Shows a checkable list of children, each row with its name and a box that is checked when
 * selectedChildren contains that model. A tap on a row flips its box and passes the row position
 * and the new state to the ItemCheckedListener. The adapter itself never changes selectedChildren,
 * so a toggle lasts past a rebind only if the listener updates that list.
 */
package com.selberix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selberix.callback.ItemCheckedListener;
import com.selberix.fspackage.R;
import com.selberix.model.ChildrenModel;

import java.util.List;

public class ChildrenAdapter2 extends RecyclerView.Adapter<ChildrenAdapter2.ChildViewHolder> {
    Context context;
    List<ChildrenModel> children;
    List<ChildrenModel> selectedChildren;

    public ChildrenAdapter2(Context context, List<ChildrenModel> children, List<ChildrenModel> selectedChildren) {
        this.context = context;
        this.children = children;
        this.selectedChildren = selectedChildren;
    }

    private ItemCheckedListener itemClickListener;

    public void setItemClickListener(ItemCheckedListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout attributes on the row's root are not applied from the
        // RecyclerView.
        final View view = View.inflate(context, R.layout.list_select_freshclasses, null);
        final ChildViewHolder holder = new ChildViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is flipped before the listener runs, so the listener gets the new state;
                // the position comes from the tag set in onBindViewHolder.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
                if (itemClickListener != null)
                    itemClickListener.onItemChecked(v, (Integer) v.getTag(), holder.checkBox.isChecked());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final ChildViewHolder holder, int position) {
        ChildrenModel model = children.get(position);
        holder.title.setText(model.getChildrenname());//标题

        // contains uses the model's equals, so selectedChildren must hold the same or equal
        // ChildrenModel objects as children.
        holder.checkBox.setChecked(selectedChildren.contains(model));//选中动态
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return children == null ? 0 : children.size();
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        CheckBox checkBox;

        public ChildViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_single_choice_tv_title);
            checkBox = (CheckBox) itemView.findViewById(R.id.item_single_choice_iv_state);
        }
    }
}
