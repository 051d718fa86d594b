/*
 * Binds a StudyRecord to a row by showing the course and chapter names and loading the course
 * cover image through CoverHelper.
 */
package com.selberix.jxb.course.adapter;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.model.StudyRecord;

public class StudyRecordAdapter extends BasePageAdapter<StudyRecord, SuperViewHolder> {

    public StudyRecordAdapter() {
        super(R.layout.xd_course_item_study_record);
    }

    @Override
    protected void convert(SuperViewHolder helper, StudyRecord item) {
        helper.setText(R.id.tv_course_name, item.getCourseName())
                .setText(R.id.tv_chapter_name, item.getChapterName());

        helper.loadCover(R.id.iv_course_cover, item.getCoverUrl());
    }
}
