/*
 * Binds a recommended Course cell with its name, teacher, price and cover image.
 */
package com.selberix.jxb.course.adapter;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.model.Course;

public class RecommendCourseAdapter extends BasePageAdapter<Course, SuperViewHolder> {

    public RecommendCourseAdapter() {
        super(R.layout.xd_course_item_recommend_course);
    }

    @Override
    protected void convert(SuperViewHolder helper, Course item) {
        helper.setText(R.id.tv_course_name, item.getName())
                .setText(R.id.tv_teacher_name, item.getTeacherName());

        // Only a price exactly equal to zero counts as free; that case shows the free label in the
        // free color.
        if (item.getPrice() == 0.f) {
            helper.setText(R.id.tv_price, "免费");
            helper.setTextColorRes(R.id.tv_price, R.color.xdCourseCourse_price_free);
        } else {
            // Any non-zero price is shown in the regular price color as the value converted by
            // string concatenation, with no currency sign or rounding.
            helper.setTextColorRes(R.id.tv_price, R.color.xdCourseCourse_price);
            helper.setText(R.id.tv_price, "" + item.getPrice());
        }

        helper.loadCover(R.id.iv_course_cover, item.getCoverUrl());
    }

}
