/*
 * Hosts the home screen, a three-page ViewPager (course discovery, course categories, personal
 * centre) driven by a bottom TabLayout whose tabs each carry a custom checkable view. onCreate
 * inflates the data-bound layout, then init gets the view model, builds the pager and tabs, and
 * starts SyncService. Page swipes and tab taps both end in a tab selection. The tab listener then
 * checks the selected tab's custom view and unchecks the one being left, so the tabs act like
 * radio buttons. Pressing back on the second or third page returns to the first page instead of
 * leaving.
 */
package com.selberix.jxb.course.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.databinding.XdCourseActivityCourseMainBinding;
import com.selberix.jxb.course.fragment.CourseCategoryFragment;
import com.selberix.jxb.course.fragment.DiscoveryCoursesFragment;
import com.selberix.jxb.course.fragment.PersonalCenterFragment;
import com.selberix.jxb.course.service.SyncService;
import com.selberix.jxb.course.viewmodel.MainViewModel;

public class CourseMainActivity extends BaseActivity {

    private XdCourseActivityCourseMainBinding binding;
    private MainViewModel mMainViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding must be assigned before init, because initBottomNavigationBar reads
        // binding.viewPager and binding.tabs.
        binding = DataBindingUtil.setContentView(this, R.layout.xd_course_activity_course_main);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init() {
        mMainViewModel = initViewModel(MainViewModel.class);
        initView();
        // Runs on every onCreate, so a recreated activity sends SyncService another start command;
        // Android delivers it to the running service rather than starting a second one.
        setupService();
    }

    private void setupService() {
        Intent intent = new Intent(this, SyncService.class);
        startService(intent);
    }

    private void initView() {
        initBottomNavigationBar();
    }

    private void initBottomNavigationBar() {
        // The adapter supplies the tab icons and titles as well as the fragments, so the tab loop
        // below indexes its arrays by the same positions.
        BottomNavigationPageAdapter mAdapter = new BottomNavigationPageAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(mAdapter);
        // This creates one tab per adapter page (three) and selects the tab of the current page
        // before the listeners below exist.
        binding.tabs.setupWithViewPager(binding.viewPager);
        // A zero-height indicator hides the underline; selection is shown only by the custom
        // views' checked state.
        binding.tabs.setSelectedTabIndicatorHeight(0);
        // Iterate over all tabs and set the custom view
        for (int i = 0; i < binding.tabs.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabs.getTabAt(i);
            if (tab != null) {
                // The listener below casts this layout's root view to Checkable, so the root must
                // implement Checkable or the cast throws ClassCastException.
                tab.setCustomView(R.layout.xd_course_item_bottom_navigation);

                View tabView = tab.getCustomView();
                if (tabView != null) {
                    CheckBox icon = tabView.findViewById(R.id.iv_icon);
                    CheckBox anchor = tabView.findViewById(R.id.tv_anchor_name);
                    // Icon and title for tab i come from index i of the adapter's drawables and
                    // titles arrays.
                    icon.setBackgroundResource(mAdapter.getItemDrawable(i));
                    anchor.setText(mAdapter.getPageTitle(i));
                }
            }
        }
        // tab点击监听器，模拟redio button实现
        // 保证tab只有一个被选中
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe selects the matching tab, which reaches the tab listener below and
                // updates the checked states.
                selectTabAt(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Checking the newly selected tab pairs with onTabUnselected unchecking the
                // previous one, so only one custom view stays checked.
                Checkable view = (Checkable) tab.getCustomView();
                if (view != null) {
                    view.setChecked(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Checkable view = (Checkable) tab.getCustomView();
                if (view != null) {
                    view.setChecked(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Checkable view = (Checkable) tab.getCustomView();
                if (view != null && !view.isChecked()) {
                    view.setChecked(true);
                }
            }
        });
        // Puts the first tab into its checked state at startup, through onTabReselected.
        selectTabAt(0);
        // With three pages, a limit of 3 keeps every page's fragment alive, so switching tabs
        // never recreates them.
        binding.viewPager.setOffscreenPageLimit(3);
    }

    private void selectTabAt(int position) {
        // getTabAt returns null for a position outside the tab range, and the null check turns
        // that into a no-op.
        TabLayout.Tab tab = binding.tabs.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public void onBackPressed() {
        final int currentItem = binding.viewPager.getCurrentItem();
        // tab: 0发现课程 1课程分类 2我的账号
        if (currentItem == 1 || currentItem == 2) {
            binding.viewPager.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fixed three-page adapter. titles, drawables and the getItem cases are aligned by index, and
     * getCount must stay at 3 to match them.
     */
    private class BottomNavigationPageAdapter extends FragmentPagerAdapter {
        private String[] titles = new String[]{"发现课程", "课程分类", "我的账号"};
        private int[] drawables = new int[]{R.drawable.selector_discovery_course, R.drawable.selector_course_category, R.drawable.selector_personal_center};

        BottomNavigationPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0..2 throws ArrayIndexOutOfBoundsException.
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return DiscoveryCoursesFragment.newInstance();
                case 1:
                    return CourseCategoryFragment.newInstance();
                case 2:
                    return PersonalCenterFragment.newInstance();
                default:
                    // Unreachable while getCount returns 3.
                    return null;
            }
        }

        int getItemDrawable(int position) {
            return drawables[position];
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

}
