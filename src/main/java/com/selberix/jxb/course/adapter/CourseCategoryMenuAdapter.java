/*
 * Single-choice category menu. A click checks only the tapped item, redraws the list and then
 * forwards the click to any listener set through setOnItemClickListener.
 */
package com.selberix.jxb.course.adapter;

import android.support.annotation.Nullable;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.model.CourseCategoryItem;

public class CourseCategoryMenuAdapter extends BasePageAdapter<CourseCategoryItem, SuperViewHolder> {

    private OnItemClickListener mOnItemClickListener;

    public CourseCategoryMenuAdapter() {
        super(R.layout.xd_course_item_course_category_menu_item);
        // Registered on super because this class's override only stores outside listeners; this
        // keeps the selection handler in place.
        super.setOnItemClickListener((adapter, view, position) -> {
            //mark only the clicked item as checked
            for (int i = 0; i < getData().size(); i++) {
                CourseCategoryItem item = getItem(i);
                if (item != null) {
                    item.setChecked(i == position);
                }
            }
            notifyDataSetChanged();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(adapter, view, position);
            }
        });
    }

    @Override
    public void setOnItemClickListener(@Nullable OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(SuperViewHolder helper, CourseCategoryItem item) {
        helper.setText(R.id.cb_name, item.getName())
                .setChecked(R.id.cr_item, item.isChecked());
    }

}
