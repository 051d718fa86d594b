/*
 * Builds a tabbed screen with a collapsing header. onCreate inflates a fixed layout through
 * BaseActivity's toolbar-wrapping setContentView, then inserts the subclass's header view. It can
 * add a two-state title that follows the app bar scroll. It fills the tabs and the ViewPager from
 * a map of tab views to fragments. onAbsHeaderLayout, setChangeTitles and onAbsViewPager are all
 * called inside onCreate, so they run before any subclass code that follows super.onCreate.
 */
package com.selberix.base;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.selberix.fspackage.R;
import com.selberix.view.TabBarView.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @desc:父类选项卡activity，需要抽象方法实现，继承后不能使用setContentView()
 */


public abstract class ScrollerToolBarActivity extends BaseActivity {


    protected CoordinatorLayout mRootLayout;
    protected AppBarLayout mBarLayout;
    /**
     * Two entries when used: index 0 is shown once the header is half scrolled away, index 1
     * otherwise.
     */
    protected String[] mChangeTitles;//折叠和平展toolbar标题


    protected FrameLayout mHeaderLayout;//头布局
    protected CollapsingToolbarLayout mCollapsingToolbarLayout;
    TabPagerAdapter mAdapter;
    protected TabLayout mToolbar_tab;
    protected ViewPager mMainVpContainer;
    List<Fragment> mFragments;//碎片集合


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Goes through the overridden setContentView(int), so this layout is wrapped by the
        // toolbar container.
        setContentView(R.layout.scrollertoolbar_layout);

        mBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        mHeaderLayout = (FrameLayout) findViewById(R.id.fl_container);
        // The subclass header must be a non-null view that has no parent yet, because addView
        // rejects a view already attached elsewhere.
        mHeaderLayout.addView(onAbsHeaderLayout());
        mRootLayout = (CoordinatorLayout) findViewById(R.id.root_layout);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        mToolbar_tab = (TabLayout) findViewById(R.id.toolbar_tab);
        mMainVpContainer = (ViewPager) findViewById(R.id.main_vp_container);


        mFragments = new ArrayList<>();


        // Titles are read once here; a later change to the returned array has no effect on which
        // pair is used.
        mChangeTitles = setChangeTitles();
        this.onAbsTitleChange();

        /**
         *遍历管理数值 获取对应组织 fragment的title tab
         */
        Map<View, Fragment> viewMap = onAbsViewPager();
        if (viewMap != null) {
            Set<Map.Entry<View, Fragment>> entries = viewMap.entrySet();
            int i = 0;
            for (Map.Entry<View, Fragment> entry : entries) {
                // The i-th entry in the map's iteration order sets tab i, so order follows the map
                // type (a LinkedHashMap keeps insertion order), and the layout's TabLayout must
                // already hold that many tabs.
                mToolbar_tab.getTabAt(i++).setCustomView(entry.getKey());
                mFragments.add(entry.getValue());
            }

            // Fragments are added in the same order as the tab views, so page i matches tab i.
            mAdapter = new TabPagerAdapter(getSupportFragmentManager(), mFragments);
            mMainVpContainer.setAdapter(mAdapter);
        }

    }

    /**
     * 设置动态标题
     */

    private void onAbsTitleChange() {
        // The listener is added only when exactly two titles are supplied; any other length leaves
        // the title unchanged.
        if (mChangeTitles != null && mChangeTitles.length == 2) {
            if (this.mChangeTitles != null) {
                mBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // verticalOffset is 0 when expanded and grows negative while collapsing;
                        // with a 400 px header the threshold is -200, so an offset of -250 shows
                        // titles[0] and -100 shows titles[1].
                        if (verticalOffset <= -mHeaderLayout.getHeight() / 2) {

                            mCollapsingToolbarLayout.setTitle(mChangeTitles[0]);

                        } else {

                            mCollapsingToolbarLayout.setTitle(mChangeTitles[1]);

                        }
                    }
                });
            }
        }

    }

    /**
     * 设置 动态标题
     */
    protected String[] setChangeTitles() {
        // Default null, so no scroll-dependent title is installed.
        return null;
    }

    /**
     * 顶层作为独立单元
     */

    protected abstract View onAbsHeaderLayout();

    protected Map<String, Fragment> onAbsPager() {
        return null;
    }

    /***
     * 继承
     */
    protected Map<View, Fragment> onAbsViewPager() {
        // Default null, which skips tab and adapter setup entirely.
        return null;
    }

}
