/*
 * Paged list of study records. The view model's record resources are fed into a
 * StudyRecordAdapter, and tapping a record opens that course's detail screen. init builds the view
 * first because both the click subscription and the observer use the adapter, then calls refresh
 * once everything is wired.
 */
package com.selberix.jxb.course.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.adapter.StudyRecordAdapter;
import com.selberix.jxb.course.databinding.XdCourseActivityStudyRecordsBinding;
import com.selberix.jxb.course.factory.ClickFactory;
import com.selberix.jxb.course.factory.DividerFactory;
import com.selberix.jxb.course.model.StudyRecord;
import com.selberix.jxb.course.viewmodel.StudyRecordViewModel;

public class StudyRecordsActivity extends BasePageActivity {

    private StudyRecordViewModel mViewModel;
    private StudyRecordAdapter mStudyRecordAdapter;
    private XdCourseActivityStudyRecordsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.xd_course_activity_study_records);
        setupBackAndTitle("学习记录");
        init();
    }


    private void init() {
        mViewModel = initViewModel(StudyRecordViewModel.class);
        initView();
        initEvent();
        initData();
        // refresh comes last so the observer from initData is already registered when the first
        // result arrives.
        refresh();

    }

    private void initEvent() {
        ClickFactory.create(this.mStudyRecordAdapter)
                .subscribe((position) -> {
                    StudyRecord studyRecord = mStudyRecordAdapter.getItem(position);
                    // Taps on records that are missing or have no course id do nothing.
                    if (studyRecord != null && studyRecord.getCourseId() != null) {
                        Intent intent = new Intent(this, CourseDetailActivity.class);
                        intent.putExtra(CourseDetailActivity.EXTRA_COURSE_ID, studyRecord.getCourseId());
                        startActivity(intent);
                    }
                });


    }

    private void initData() {
        // submitResource handles each state: loading clears the list, success replaces or appends
        // a page, and an error marks load-more as failed.
        mViewModel.getStudyRecords().observe(this, resource -> mStudyRecordAdapter.submitResource(resource));
    }

    private void initView() {
        binding.rvStudyRecord.setLayoutManager(new LinearLayoutManager(this));
        mStudyRecordAdapter = new StudyRecordAdapter();
        binding.rvStudyRecord.addItemDecoration(DividerFactory.createMarginVertical());
        binding.rvStudyRecord.setAdapter(mStudyRecordAdapter);
        setupPagination(mViewModel, mStudyRecordAdapter, binding.refreshLayout, binding.rvStudyRecord);
    }
}
