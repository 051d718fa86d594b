/*
 * Builds a question screen of three swipeable pages under a fixed tab bar, and two listeners keep
 * the selected tab and the visible page in step. The first tab's label depends on whether the view
 * model reports a teacher, but the same three fragments are used either way. onCreate binds the
 * views, creates the view model and the fragment list, then sets up the toolbar, the pager and the
 * click handlers in that order, since each later step reads fields filled by the earlier ones.
 * Toolbar and ask-icon clicks open other screens, throttled so a fast double tap opens only one.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fragment.QuesionMeAndLookFragment;
import com.selberix.fragment.QuestioningFragment;
import com.selberix.fragment.TopTeacherFragment;
import com.selberix.fspackage.R;
import com.selberix.view.TabBarView;
import com.selberix.viewmodel.TopTeacherViewModel;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainQuestionAtivity extends BaseActivity {

    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.iv_quesion_ask)
    ImageView mIvQuesionAsk;

    TopTeacherViewModel mViewModel;
    TabBarView.TabPagerAdapter mPagerAdapter;
    /**
     * Page order in this list must match tab order, because both listeners map positions one to
     * one.
     */
    List<Fragment> mFragmentLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainquesion_layout);
        // Binding must run before initToolBar, initView and initEvent, which all dereference the
        // bound views.
        ButterKnife.bind(this);
        mViewModel = new TopTeacherViewModel();
        mFragmentLists = new ArrayList<Fragment>();
        initToolBar();
        initView();
        initEvent();
    }

    private void initView() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        //根据是否是老师身份展示不同的“在看”、“在问”
        if (mViewModel.isTeacher()) {
            tabLayout.addTab(tabLayout.newTab().setText("在看"));
        } else {
            tabLayout.addTab(tabLayout.newTab().setText("在问"));
        }
        tabLayout.addTab(tabLayout.newTab().setText("看答"));
        tabLayout.addTab(tabLayout.newTab().setText("名师榜"));
        // A limit of 2 with three pages keeps every page alive from any position, so switching
        // tabs does not recreate fragments.
        mViewpager.setOffscreenPageLimit(2);

        QuestioningFragment questioningFragment = new QuestioningFragment();
        QuesionMeAndLookFragment lookFragment = new QuesionMeAndLookFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        // Arguments are set before the fragment goes to the adapter, because the platform allows
        // setArguments only before the fragment is attached.
        lookFragment.setArguments(bundle);
        TopTeacherFragment teacherFragment = new TopTeacherFragment();
        mFragmentLists.add(questioningFragment);
        mFragmentLists.add(lookFragment);
        mFragmentLists.add(teacherFragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        mPagerAdapter = new TabBarView.TabPagerAdapter(fragmentManager, mFragmentLists);
        mViewpager.setAdapter(mPagerAdapter);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Selecting the tab fires onTabSelected, which sets the same page again, so the
                // two listeners do not loop; this relies on three tabs for three pages, because
                // getTabAt returns null for a position with no tab.
                tabLayout.getTabAt(i).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void initEvent() {
        // throttleFirst passes the first click and drops any others within 500 ms, so a double tap
        // starts one activity.
        RxView.clicks(operateImg)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    startActivity(new Intent(MainQuestionAtivity.this, MyquestionActivity.class));
                });
        RxView.clicks(mIvQuesionAsk)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    startActivity(new Intent(MainQuestionAtivity.this, QuesionAskActivity.class));
                });
    }


    //初始化toolbar
    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("知疑问师");
        toorbar_back.setVisibility(View.VISIBLE);
        operateImg.setVisibility(View.VISIBLE);
        operateImg.setImageResource(R.mipmap.icon_myshow);
        RxView.clicks(toorbar_back).subscribe(aVoid -> {
            finish();
        });
    }
}
