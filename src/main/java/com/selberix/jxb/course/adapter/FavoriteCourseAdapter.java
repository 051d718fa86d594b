/*
 * Binds a Course to a favorite-course row, showing its name, teacher, browse count and cover
 * image.
 */
package com.selberix.jxb.course.adapter;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.model.Course;

public class FavoriteCourseAdapter extends BasePageAdapter<Course, SuperViewHolder> {
    public FavoriteCourseAdapter() {
        super(R.layout.xd_course_item_favorite_course);
    }

    @Override
    protected void convert(SuperViewHolder helper, Course item) {
        helper.setText(R.id.tv_course_name, item.getName())
                .setText(R.id.tv_teacher_name, item.getTeacherName())
                .setText(R.id.tv_browse_count, item.getBrowseCount() == null ? "0" : "" + item.getBrowseCount());

        helper.loadCover(R.id.iv_course_cover, item.getCoverUrl());
    }
}
