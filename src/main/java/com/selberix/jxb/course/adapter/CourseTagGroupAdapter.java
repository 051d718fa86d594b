/*
 * Binds each CourseTagGroup row by showing its grade name and filling a nested three-column grid
 * of CourseTagAdapter items with the group's tags. Clicks on a row's child views and clicks on any
 * tag inside a nested grid both reach the same external OnItemChildClickListener. The constructor
 * registers this adapter as the base class's child-click listener, so setOnItemChildClickListener
 * only changes where clicks are forwarded.
 */
package com.selberix.jxb.course.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selberix.jxb.course.R;
import com.selberix.jxb.course.factory.DividerFactory;
import com.selberix.jxb.course.model.CourseTagGroup;

public class CourseTagGroupAdapter extends BasePageAdapter<CourseTagGroup, SuperViewHolder> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * External target for both kinds of click; while it is null, every click is dropped.
     */
    private BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener;

    @Override
    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.mOnItemChildClickListener = onItemChildClickListener;
    }

    public CourseTagGroupAdapter() {
        super(R.layout.xd_course_item_course_tag_group);
        // Calls the base setter directly, because the override above would store this adapter in
        // mOnItemChildClickListener and onItemChildClick would then call itself.
        super.setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(SuperViewHolder holder, CourseTagGroup item) {
        holder.setText(R.id.tv_title, item.getGradeName());

        RecyclerView recyclerView = holder.getView(R.id.rv_course_tag);
        // The layout manager, the 8-unit grid divider and the click listener are set only the
        // first time a holder is bound, so a recycled holder does not stack a second decoration;
        // every later bind just swaps the tag list.
        if (recyclerView.getAdapter() == null) {
            CourseTagAdapter courseTagAdapter = new CourseTagAdapter();
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
            recyclerView.addItemDecoration(DividerFactory.createGrid(8));
            recyclerView.setAdapter(courseTagAdapter);
            courseTagAdapter.setOnItemClickListener(this);
            courseTagAdapter.setNewData(item.getCourseTags());
        } else {
            ((CourseTagAdapter) recyclerView.getAdapter()).setNewData(item.getCourseTags());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (mOnItemChildClickListener != null) {
            mOnItemChildClickListener.onItemChildClick(adapter, view, position);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tag click is passed on as a child click, but the adapter argument is the nested
        // CourseTagAdapter and position indexes its tags, not the group list.
        if (mOnItemChildClickListener != null) {
            mOnItemChildClickListener.onItemChildClick(adapter, view, position);
        }
    }
}
