/*
 * Paging adapter whose rows each show one course tag's subject name in a single text view.
 */
package com.selberix.jxb.course.adapter;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.model.CourseTag;

public class CourseTagAdapter extends BasePageAdapter<CourseTag, SuperViewHolder> {


    public CourseTagAdapter() {
        super(R.layout.xd_course_item_course_tag);
    }

    @Override
    protected void convert(SuperViewHolder helper, CourseTag item) {
        helper.setText(R.id.tv_course_tag, item.getSubjectName());
    }


}
