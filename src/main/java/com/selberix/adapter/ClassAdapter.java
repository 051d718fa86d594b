/*
 * Lists classes by name, each with a check box whose state is read from checkStates at the same
 * index. Row taps go through DebounceClickListener's onSingleClick, which flips the box and
 * reports the position and new state to the ItemCheckedListener. checkStates is never written
 * here, so the listener has to update it for a change to survive a rebind.
 */
package com.selberix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selberix.callback.DebounceClickListener;
import com.selberix.callback.ItemCheckedListener;
import com.selberix.fspackage.R;
import com.selberix.model.ClassModel;

import java.util.List;

public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ClassViewHolder> {
    Context context;
    List<ClassModel> classes;
    List<Boolean> checkStates;

    public ClassAdapter(Context context, List<ClassModel> classes, List<Boolean> checkStates) {
        this.context = context;
        this.classes = classes;
        this.checkStates = checkStates;
    }

    private ItemCheckedListener itemClickListener;

    public void setItemClickListener(ItemCheckedListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = View.inflate(context, R.layout.fresclass_list_select, null);
        final ClassViewHolder holder = new ClassViewHolder(view);
        view.setOnClickListener(new DebounceClickListener() {

            @Override
            protected void onSingleClick(View v) {
                // Flipped before notifying, so the listener sees the state after the tap.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
                if (itemClickListener != null)
                    itemClickListener.onItemChecked(v, (Integer) v.getTag(), holder.checkBox.isChecked());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final ClassViewHolder holder, int position) {
        ClassModel model = classes.get(position);
        holder.title.setText(model.getClassname());
        // A null checkStates shows every row checked, so an unchecked row turns checked again on
        // rebind; otherwise checkStates needs an entry for every index of classes, and a null
        // entry fails when unboxed.
        holder.checkBox.setChecked(checkStates == null ? true : checkStates.get(position));
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null class list gives zero rows.
        return classes == null ? 0 : classes.size();
    }

    public class ClassViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        CheckBox checkBox;

        public ClassViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_single_choice_tv_title);
            checkBox = (CheckBox) itemView.findViewById(R.id.item_single_choice_iv_state);
        }
    }
}
