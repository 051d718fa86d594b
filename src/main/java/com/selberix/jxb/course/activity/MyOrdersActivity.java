/*
 * Shows the user's orders under four tabs: all orders, awaiting payment, successful and closed.
 * Each tab is a ViewPager page holding an OrdersFragment. initPage must run before initTab,
 * because the tab loop reads the adapter. A page-change listener keeps the tabs' checked custom
 * views in step with the current page, starting with the first page.
 */
package com.selberix.jxb.course.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.databinding.XdCourseActivityMyOrdersBinding;
import com.selberix.jxb.course.fragment.OrdersFragment;

public class MyOrdersActivity extends BaseActivity {

    private XdCourseActivityMyOrdersBinding binding;
    private OrdersPageAdapter mOrdersPageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.xd_course_activity_my_orders);
        init();
    }

    private void init() {
        setupBackAndTitle("我的订单");
        initPage();
        initTab();
    }

    private void initPage() {
        mOrdersPageAdapter = new OrdersPageAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(mOrdersPageAdapter);
        // The limit equals the page count (4), more than the three needed to keep every other page
        // alive, so no order page is recreated when switching.
        binding.viewPager.setOffscreenPageLimit(mOrdersPageAdapter.getCount());
    }

    private void initTab() {
        binding.tabs.setupWithViewPager(binding.viewPager);
        binding.tabs.setSelectedTabIndicatorHeight(0);
        // Iterate over all tabs and set the custom view
        for (int i = 0; i < mOrdersPageAdapter.getCount(); i++) {
            TabLayout.Tab tab = binding.tabs.getTabAt(i);
            if (tab != null) {
                // selectTabAt later casts this layout's root view to Checkable, so the root must
                // implement it.
                tab.setCustomView(R.layout.xd_course_item_my_order_indicator);

                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView anchor = tabView.findViewById(R.id.tv_anchor_name);
                    anchor.setText(mOrdersPageAdapter.getPageTitle(i));
                }
            }
        }
        // Tab taps also end up here, because setupWithViewPager makes a tap change the pager page,
        // which fires onPageSelected.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTabAt(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The pager does not fire onPageSelected for its starting page 0, so the first tab is
        // checked directly.
        selectTabAt(0);
    }

    private void selectTabAt(int position) {
        // Checks only the tab whose index equals position and unchecks the rest; tabs without a
        // custom view are skipped.
        for (int i = 0; i < binding.tabs.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabs.getTabAt(i);
            if (tab != null && tab.getCustomView() != null) {
                Checkable view = (Checkable) tab.getCustomView();
                view.setChecked(position == i);
            }
        }
    }

    private static class OrdersPageAdapter extends FragmentPagerAdapter {
        /**
         * Aligned by index with the tabs; getPageTitle throws for any position outside 0..3.
         */
        static String[] TITLES = {"全部订单", "待支付", "交易成功", "交易关闭"};

        OrdersPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return OrdersFragment.newInstance();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            // Must match the length of TITLES (4).
            return 4;
        }
    }
}
