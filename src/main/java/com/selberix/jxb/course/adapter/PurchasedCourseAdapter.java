/*
 * Binds a purchased Course row by loading only its cover image from the cover URL through
 * CoverHelper; no text is set.
 */
package com.selberix.jxb.course.adapter;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.model.Course;

public class PurchasedCourseAdapter extends BasePageAdapter<Course, SuperViewHolder> {
    public PurchasedCourseAdapter() {
        super(R.layout.xd_course_item_purchased_course);
    }

    @Override
    protected void convert(SuperViewHolder helper, Course item) {
        helper.loadCover(R.id.iv_course_cover, item.getCoverUrl());
    }
}
