/*
 * Renders each RecommendCourseGroup as a header (title, icon and a "more" link) above a nested
 * two-column grid of RecommendCourseAdapter cells. Taps on the "more" link go through the base
 * child-click mechanism and carry the group position. Taps on a course cell go through one shared
 * item-click lambda, which looks up the Course in the inner adapter and passes it to
 * OnCourseClickListener. Each holder creates its inner adapter once and reuses it whenever it is
 * rebound.
 */
package com.selberix.jxb.course.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selberix.jxb.course.R;
import com.selberix.jxb.course.factory.DividerFactory;
import com.selberix.jxb.course.model.Course;
import com.selberix.jxb.course.model.RecommendCourseGroup;

public class RecommendCourseGroupAdapter extends BasePageAdapter<RecommendCourseGroup, SuperViewHolder> {
    // course 点击回调
    private OnCourseClickListener mOnCourseClickListener;
    // 内部 recycler view 的点击事件回调
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = (adapter, view, position) -> {
        // The guard keeps the cast safe; position indexes the inner adapter's courses, not the
        // groups.
        if (adapter instanceof RecommendCourseAdapter) {
            Course item = ((RecommendCourseAdapter) adapter).getItem(position);
            // If the item is null or no course listener is set, the tap is ignored.
            if (item != null && mOnCourseClickListener != null) {
                mOnCourseClickListener.onClick(item);
            }
        }
    };

    public RecommendCourseGroupAdapter() {
        super(R.layout.xd_course_item_recommend_courses_group);
    }

    @Override
    protected void convert(SuperViewHolder holder, RecommendCourseGroup item) {
        holder.setText(R.id.tv_recommend_type, item.getTitle())
                .setImageResource(R.id.iv_recommend_type, item.getIcon());

        // Registers the "more" view so its tap reaches the item-child click listener with this
        // group's position.
        holder.addOnClickListener(R.id.tv_more_recommend);

        RecyclerView coursesView = holder.getView(R.id.recycler_view_courses);
        // The grid and its decoration are set only when the holder has no inner adapter
        // yet; the data is set on every bind.
        if (coursesView.getAdapter() == null) {
            coursesView.setLayoutManager(new GridLayoutManager(coursesView.getContext(), 2));
            coursesView.addItemDecoration(DividerFactory.createGrid(10));
            RecommendCourseAdapter recommendCourseAdapter = new RecommendCourseAdapter();
            // Every inner adapter shares the same lambda, which reads mOnCourseClickListener at
            // click time, so a listener set after binding still receives clicks.
            recommendCourseAdapter.setOnItemClickListener(mOnItemClickListener);
            coursesView.setAdapter(recommendCourseAdapter);
        }
        ((RecommendCourseAdapter) coursesView.getAdapter()).setNewData(item.getCourses());
    }


    /**
     * Can be called at any time, because clicks read this field only when they happen.
     */
    public void setOnCourseClickListener(OnCourseClickListener onCourseClickListener) {
        this.mOnCourseClickListener = onCourseClickListener;
    }

    /**
     * Receives the tapped Course, which is never null because the click lambda checks for null
     * first.
     */
    public interface OnCourseClickListener {
        void onClick(@NonNull Course course);
    }
}
