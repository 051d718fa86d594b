/*
 * Hosts three question pages in a view pager and switches among them from a bottom radio group,
 * changing the toolbar title or showing the tab strip for each page. onCreate binds the views and
 * creates the user view model, which decides which tabs exist, then builds the toolbar, the pages
 * and the listeners in that order. With three pages and an offscreen limit of 2, every page stays
 * created whichever one is shown.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.selberix.base.QuestionBaseActivity;
import com.selberix.base.UserViewModel;
import com.selberix.fragment.QuesionContainerFragment;
import com.selberix.fragment.QuesionMeAndLookFragment;
import com.selberix.fragment.QuestioningFragment;
import com.selberix.fspackage.R;
import com.selberix.utils.AppResourceUtils;
import com.selberix.view.TabBarView.NoScrollViewPager;
import com.selberix.view.TabBarView.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class QuestionMainActivity extends QuestionBaseActivity {
    private static final String POSITION = "position";
    @BindView(R.id.novp_quesionmain)
    NoScrollViewPager mViewPager;
    @BindView(R.id.bottom_line)
    View mBottomLine;
    @BindView(R.id.RB_quesioning)
    RadioButton mRBQuesioning;
    @BindView(R.id.RB_questionlook)
    RadioButton mRBQuestionlook;
    @BindView(R.id.RB_questionme)
    RadioButton mRBQuestionme;
    @BindView(R.id.questionmain_rg)
    RadioGroup mQuestionmainRg;
    /**
     * Page order fixes the indices the radio group uses: 0 is the questioning page, 1 is the
     * me-and-look fragment with type 0, and 2 is the container fragment.
     */
    List<Fragment> mFragmentLists;
    TabPagerAdapter mPagerAdapter;
    UserViewModel mViewModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_main);
        ButterKnife.bind(this);
        // Created before initView, which needs it to decide whether to add the second tab.
        mViewModel = new UserViewModel();
        initToolBar();
        initView();
        initEvent();
    }

    /**
     * The back arrow is throttled to one click per 500 ms and finishes the activity.
     */
    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("知疑问师");
        toorbar_back.setVisibility(View.VISIBLE);
        RxView.clicks(toorbar_back)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(v->{
                 finish();
                });

    }

    private void initView() {
         mFragmentLists=new ArrayList<>();
        QuestioningFragment quesioningFragment = new QuestioningFragment();
        QuesionMeAndLookFragment quesionLookFragment = new QuesionMeAndLookFragment();
        Bundle bundle=new Bundle();
        // The look page receives type 0 through its argument bundle, set before the page is handed
        // to the adapter.
        bundle.putInt("type",0);
        quesionLookFragment.setArguments(bundle);
        QuesionContainerFragment quesionContainerFragment = new QuesionContainerFragment();
        mFragmentLists.add(quesioningFragment);
        mFragmentLists.add(quesionLookFragment);
        mFragmentLists.add(quesionContainerFragment);
        FragmentManager manager = getSupportFragmentManager();
        mPagerAdapter = new TabPagerAdapter(manager, mFragmentLists);
        mViewPager.setAdapter(mPagerAdapter);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setTabGravity(TabLayout.GRAVITY_CENTER);
        // A transparent indicator colour hides the underline under the selected tab.
        tabs.setSelectedTabIndicatorColor(AppResourceUtils.getColor2(android.R.color.transparent));
        // The first tab is added in every case and the second only for teachers, so other users
        // see a single tab.
        tabs.addTab(tabs.newTab().setText("我的问题"));
        if(mViewModel.isTeacher()){
            tabs.addTab(tabs.newTab().setText("我的回答"));
        }
        // A limit of 2 with three pages keeps every page alive; on page 0, for example, both page
        // 1 and page 2 stay created.
        mViewPager.setOffscreenPageLimit(2);
    }

    private void initEvent() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
        // Radio ids map to pager indices 0, 1 and 2. The first two set a toolbar title and hide
        // the tabs, and the third hides the title and shows the tabs. Any other id matches no case
        // and changes nothing.
        mQuestionmainRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.RB_quesioning:
                        mViewPager.setCurrentItem(0);
                        toolbarTitle.setText("知疑问师");
                        toolbarTitle.setVisibility(View.VISIBLE);
                        tabs.setVisibility(View.GONE);
                        break;
                    case R.id.RB_questionlook:
                        mViewPager.setCurrentItem(1);
                        toolbarTitle.setText("看答问题");
                        toolbarTitle.setVisibility(View.VISIBLE);
                        tabs.setVisibility(View.GONE);
                        break;
                    case R.id.RB_questionme:
                        mViewPager.setCurrentItem(2);
                        toolbarTitle.setVisibility(View.GONE);
                        tabs.setVisibility(View.VISIBLE);
                        break;
                }

            }
        });
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
