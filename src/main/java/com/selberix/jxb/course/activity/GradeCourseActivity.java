/*
 * Shows one grade's courses with one tab per subject. The intent carries a list of CourseTag, and
 * each tag becomes a CourseListFragment page filtered by its grade and subject ids. An optional
 * selected tag decides which page opens first. init validates the list and resolves the start
 * index, then builds the pager before the tabs, because initTab sizes its loop from the adapter.
 * launch builds and starts that intent.
 */
package com.selberix.jxb.course.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.databinding.XdCourseActivityGradeCourseBinding;
import com.selberix.jxb.course.fragment.CourseListFragment;
import com.selberix.jxb.course.model.CourseTag;

import java.io.Serializable;
import java.util.List;

public class GradeCourseActivity extends RefreshActivity {
    public static final String TAG = "GradeCourseActivity";

    public static final String EXTRA_COURSE_TAGS = TAG + ".extra.COURSE_TAGS";
    public static final String EXTRA_SELECT_TAG = TAG + ".extra.COURSE_TAG";

    private XdCourseActivityGradeCourseBinding binding;
    private List<CourseTag> tags;
    private CoursePageAdapter mCoursePageAdapter;

    /**
     * Page to open first; stays 0 when no selected tag is given or the tag is not in the list.
     */
    private int selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.xd_course_activity_grade_course);

        init();
    }

    private void init() {
        //noinspection unchecked
        tags = (List<CourseTag>) getIntent().getSerializableExtra(EXTRA_COURSE_TAGS);
        if (tags == null || tags.size() == 0) {
            // A missing or empty list finishes the activity. The return stops initPage from
            // building an adapter over null or empty tags.
            finish();
            Log.e(TAG, "CourseTags cannot be null or empty: ");
            return;
        }

        CourseTag selectedTag = (CourseTag) getIntent().getSerializableExtra(EXTRA_SELECT_TAG);
        if (selectedTag != null) {
            // indexOf compares with CourseTag.equals; a tag not in the list yields -1, which the
            // check below turns into 0.
            selectedIndex = tags.indexOf(selectedTag);
        }
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }

        // The title comes from the first tag's grade name.
        setupBackAndTitle(tags.get(0).getGradeName());
        initPage();
        initTab();
    }

    private void initTab() {
        binding.tabs.setupWithViewPager(binding.viewPager);
        binding.tabs.setSelectedTabIndicatorHeight(0);
        // Iterate over all tabs and set the custom view
        for (int i = 0; i < mCoursePageAdapter.getCount(); i++) {
            TabLayout.Tab tab = binding.tabs.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.xd_course_item_grade_course_indicator);

                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView anchor = tabView.findViewById(R.id.tv_anchor_name);
                    anchor.setText(mCoursePageAdapter.getPageTitle(i));
                }
            }
        }

        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // setupWithViewPager also selects the matching tab when the page is swiped, so
                // this single listener handles both taps and swipes.
                selectTabAt(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Re-applies the checked state when the current tab is tapped again.
                selectTabAt(tab.getPosition());
            }
        });

        // Tab 0 is already selected by setupWithViewPager, so setCurrentItem(0) would fire no
        // selection and the first tab would stay unchecked; it is therefore checked directly. Any
        // other index moves the pager. For selectedIndex 2, the pager goes to page 2, tab 2
        // becomes selected, and onTabSelected checks tab 2 and unchecks tabs 0 and 1.
        if (selectedIndex == 0) {
            selectTabAt(0);
        } else {
            binding.viewPager.setCurrentItem(selectedIndex);
        }

    }

    public static void launch(Context context, List<CourseTag> tags, CourseTag selectedTag) {
        Intent intent = new Intent(context, GradeCourseActivity.class);
        // The cast to Serializable throws ClassCastException unless the list's class implements
        // Serializable, for example ArrayList.
        intent.putExtra(EXTRA_COURSE_TAGS, (Serializable) tags);
        intent.putExtra(EXTRA_SELECT_TAG, selectedTag);
        context.startActivity(intent);
    }

    private void selectTabAt(int position) {
        // Checks the tab at position and unchecks every other tab; tabs without a custom view are
        // skipped.
        for (int i = 0; i < binding.tabs.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabs.getTabAt(i);
            if (tab != null && tab.getCustomView() != null) {
                Checkable view = (Checkable) tab.getCustomView();
                view.setChecked(position == i);
            }
        }
    }

    private void initPage() {
        mCoursePageAdapter = new CoursePageAdapter(getSupportFragmentManager(), tags);
        binding.viewPager.setAdapter(mCoursePageAdapter);
        // Keeps up to three pages on each side of the current one alive, so subject pages within
        // that distance are not recreated while switching.
        binding.viewPager.setOffscreenPageLimit(3);
    }

    /**
     * One page per tag. It holds the same list the activity read, so getCount, getPageTitle and
     * getItem always agree.
     */
    private static class CoursePageAdapter extends FragmentPagerAdapter {
        private final List<CourseTag> tags;

        CoursePageAdapter(FragmentManager fm, List<CourseTag> tags) {
            super(fm);
            this.tags = tags;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tags.get(position).getSubjectName();
        }

        @Override
        public Fragment getItem(int position) {
            CourseTag tag = tags.get(position);
            // Passes null as the school type, so the page is filtered only by this tag's grade id
            // and subject id.
            return CourseListFragment.newInstance(null, tag.getGradeId(), tag.getSubjectId());
        }

        @Override
        public int getCount() {
            return tags.size();
        }
    }
}
