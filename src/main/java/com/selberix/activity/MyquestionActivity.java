/*
 * Shows a tabbed question screen with one page built from QuesionMeAndLookFragment and, for
 * teachers, a second page from QuesionMyAnswersFragment. onCreate binds the views and sets up the
 * toolbar. initVIew then adds the tabs and the fragments under the same isTeacher test, so tab
 * positions match pager pages. Selecting a tab moves the NoScrollViewPager to that page.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.base.UserViewModel;
import com.selberix.fragment.QuesionMeAndLookFragment;
import com.selberix.fragment.QuesionMyAnswersFragment;
import com.selberix.fspackage.R;
import com.selberix.utils.AppResourceUtils;
import com.selberix.view.TabBarView.NoScrollViewPager;
import com.selberix.view.TabBarView.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyquestionActivity extends BaseActivity {
    @BindView(R.id.root)
    LinearLayout mRoot;
    @BindView(R.id.noscroller_viewpager)
    NoScrollViewPager mNoscrollerViewpager;

    UserViewModel mViewModel;
    TabPagerAdapter mPagerAdapter;
    List<Fragment> mFragmentLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myquesion_layout);
        ButterKnife.bind(this);
        mViewModel = new UserViewModel();
        initToolBar();
        initVIew();
    }

    private void initVIew() {
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setTabGravity(TabLayout.GRAVITY_CENTER);
        // A transparent color hides the selected-tab underline.
        tabs.setSelectedTabIndicatorColor(AppResourceUtils.getColor2(android.R.color.transparent));
        tabs.addTab(tabs.newTab().setText("我的问题"));
        if (mViewModel.isTeacher()) {
            tabs.addTab(tabs.newTab().setText("我的回答"));
        }
        mFragmentLists = new ArrayList<>();
        QuesionMeAndLookFragment meFragment = new QuesionMeAndLookFragment();
        Bundle meBundle = new Bundle();
        meBundle.putInt("type", 1);
        meFragment.setArguments(meBundle);
        mFragmentLists.add(meFragment);
        // This uses the same isTeacher test as the tab above, so the fragment list and the tab
        // count stay equal and every tab position maps to a page.
        if (mViewModel.isTeacher()) {
            QuesionMyAnswersFragment answersFragment = new QuesionMyAnswersFragment();
            mFragmentLists.add(answersFragment);
        }
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        mPagerAdapter = new TabPagerAdapter(fragmentManager, mFragmentLists);
        mNoscrollerViewpager.setAdapter(mPagerAdapter);
        // Only tab-to-pager is wired; nothing here moves the tabs when the pager changes page, so
        // pages change only through tab taps.
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mNoscrollerViewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("我的问答");
        toorbar_back.setVisibility(View.VISIBLE);
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(aVoid -> {
            finish();
        });
        // The shared tab strip is hidden unless a screen shows it, as this one does.
        tabs.setVisibility(View.VISIBLE);
    }
}
