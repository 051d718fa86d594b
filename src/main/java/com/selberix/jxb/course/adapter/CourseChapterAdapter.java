/*
 * Two-level chapter list built on the library's multi-item adapter. Chapter rows expand or
 * collapse their courseware rows in place, and only courseware clicks reach the outside listener.
 * The adapter registers itself as the library's click handler, and setOnItemClickListener is
 * overridden to store the caller's listener rather than replace that handler. convert binds each
 * row by type and sets the trial and playing markers on courseware rows.
 */
package com.selberix.jxb.course.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selberix.jxb.course.R;
import com.selberix.jxb.course.model.CourseChapter;
import com.selberix.jxb.course.model.CourseWare;
import com.selberix.jxb.course.model.WareStatus;

import java.util.ArrayList;

/**
 * get course chapter tree list, concern the interaction between two layers.
 */

public class CourseChapterAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, SuperViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    private OnItemClickListener mOnItemClickListener;


    public CourseChapterAdapter() {
        super(new ArrayList<>(0));
        addItemType(CourseChapter.TYPE, R.layout.xd_course_item_chapter);
        addItemType(CourseWare.TYPE, R.layout.xd_course_item_wave);
        super.setOnItemClickListener(this);
    }


    @Override
    protected void convert(SuperViewHolder helper, MultiItemEntity item) {
        //bind the data
        if (item instanceof CourseChapter) {
            CourseChapter chapter = (CourseChapter) item;
            helper.setText(R.id.tv_chapter_name, chapter.getName());
        } else if (item instanceof CourseWare) {
            CourseWare ware = (CourseWare) item;
            helper.setText(R.id.tv_ware_name, ware.getName());
            // setGone shows the view when passed true and hides it when passed false.
            if (ware.getStatus() == WareStatus.Trial) {
                helper.setGone(R.id.ll_trial, true);
                helper.setGone(R.id.ll_playing, false);
            } else {
                helper.setGone(R.id.ll_trial, false);
            }
            // Playing takes precedence over trial: a trial ware that is playing shows only the
            // playing marker, with its name checked.
            if (ware.isPlaying()) {
                helper.setChecked(R.id.tv_ware_name, true);
                helper.setGone(R.id.ll_playing, true);
                helper.setGone(R.id.ll_trial, false);
            } else {
                helper.setChecked(R.id.tv_ware_name, false);
                helper.setGone(R.id.ll_playing, false);
            }
        }
    }

    @Override
    public void setOnItemClickListener(@Nullable OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MultiItemEntity item = getItem(position);
        if (item instanceof CourseChapter) {
            if (((CourseChapter) item).isExpanded()) {
                // Passing false turns off the expand and collapse animation.
                collapse(position, false);
            } else {
                expand(position, false);
            }
        } else if (item instanceof CourseWare) {
            // Courseware clicks go out with their position in the flattened list, which shifts as
            // chapters expand or collapse.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(adapter, view, position);
            }
        }
    }
}
