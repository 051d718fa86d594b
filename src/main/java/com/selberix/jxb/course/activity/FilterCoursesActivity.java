/*
 * Shows a single CourseListFragment filtered by the school type, grade id and subject id read from
 * the launching intent. The screen title comes from the intent or falls back to DEFAULT_TITLE.
 * Every extra is optional here, and a missing one reaches the fragment as null.
 */
package com.selberix.jxb.course.activity;

import android.os.Bundle;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.fragment.CourseListFragment;
import com.selberix.jxb.course.model.SchoolType;

public class FilterCoursesActivity extends BasePageActivity {

    public static final String TAG = "FilterCoursesActivity";
    public static final String DEFAULT_TITLE = "课程列表";
    /**
     * Keys are prefixed with TAG, so this one is "FilterCoursesActivity.extra.TITLE".
     */
    public static final String EXTRA_TITLE = TAG + ".extra.TITLE";
    public static final String EXTRA_GRADE_ID = TAG + ".extra.GRADE_ID";
    public static final String EXTRA_SUBJECT_ID = TAG + ".extra.SUBJECT_ID";
    public static final String EXTRA_SCHOOL_TYPE = TAG + ".extra.SCHOOL_TYPE";

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xd_course_activity_filter_courses);

        title = getIntent().getStringExtra(EXTRA_TITLE);
        // With no title extra, the screen falls back to DEFAULT_TITLE.
        if (title == null) {
            title = DEFAULT_TITLE;
        }

        init();
    }

    private void init() {
        setupBackAndTitle(title);
        String gradeId = getIntent().getStringExtra(EXTRA_GRADE_ID);
        String subjectId = getIntent().getStringExtra(EXTRA_SUBJECT_ID);
        // getSerializableExtra returns null when the extra is absent, and casting null to
        // SchoolType succeeds.
        SchoolType schoolType = (SchoolType) getIntent().getSerializableExtra(EXTRA_SCHOOL_TYPE);
        // After recreation the FragmentManager restores the fragment already in the container, so
        // adding only when the container is empty keeps a second list from stacking on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            final CourseListFragment fragment = CourseListFragment.newInstance(schoolType, gradeId, subjectId);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}
