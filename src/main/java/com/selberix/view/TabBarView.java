/*
 * Links a row of tab views to a ViewPager in both directions. Clicking the i-th child moves the
 * pager to page i, and each page change selects the matching child and deselects every other one.
 * The children must already be added when setViewPager runs, because click listeners go only to
 * the children present then. NoScrollViewPager refuses touches so pages change only through
 * setCurrentItem, and TabPagerAdapter serves one Fragment per list entry.
 */
package com.selberix.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 标签栏：子View依次是各个标签，点击标签切换ViewPager的页，翻页时选中对应的标签。
 * 内含不能滑动翻页的NoScrollViewPager和按Fragment列表分页的TabPagerAdapter
 */
public class TabBarView extends LinearLayout {

    public TabBarView(Context context) {
        super(context);
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Tab i (the i-th child) shows page i; the tab of the current page is selected.
     */
    public void setViewPager(final ViewPager viewPager) {
        for (int i = 0; i < getChildCount(); i++) {
            // A final copy of i is captured because the anonymous listener needs a value that does
            // not change as the loop goes on.
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
        }
        // Each call adds another page listener; calling setViewPager twice leaves both registered.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Selects the starting tab directly, since adding the listener does not report the current
        // page.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * 不能左右滑动的ViewPager，只能由setCurrentItem切换
     */
    public static class NoScrollViewPager extends ViewPager {

        public NoScrollViewPager(Context context) {
            super(context);
        }

        public NoScrollViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Returning false from both touch methods means a swipe never starts paging, while
            // touches still reach the views inside the page.
            return false;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return false;
        }
    }

    /**
     * 每页一个Fragment，按列表顺序
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages; getItem expects positions below this count.
            return fragments == null ? 0 : fragments.size();
        }
    }
}
