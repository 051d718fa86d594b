/*
 * Shows one tab and one pager page per subject of an exam in a class, each page a
 * StudentSubjectListFragment. onCreate reads the exam and class details from the intent and wires
 * tabs and pager to follow each other. It attaches a PagerFragmentAdapter built on the list field,
 * then calls loadData. On success, loadData adds a tab and a fragment for each subject before
 * notifying the adapter. With no subjects or on error, it swaps the content area ll1 for the empty
 * view. The subscription is kept so that onDestroy can cancel a load still in progress.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.PagerFragmentAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.SubjectListViewModel;
import com.selberix.fragment.StudentSubjectListFragment;
import com.selberix.fspackage.R;
import com.selberix.model.SubjectModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

public class SubjectScoreAtTeacherActivity extends BaseActivity {

    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.ll_1)
    LinearLayout ll1;

    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_title)
    TextView tvEmptyTitle;
    @BindView(R.id.btn_empty_sure)
    TextView btnEmptySure;
    @BindView(R.id.empty_root)
    RelativeLayout emptyRoot;

    /**
     * This list is passed to myFragmentPagerAdapter in initPageView and filled later by loadData,
     * which then calls notifyDataSetChanged.
     */
    private List<Fragment> list = new ArrayList<>();
    PagerFragmentAdapter myFragmentPagerAdapter;
    private SubjectListViewModel viewModel;
    private Subscription subjectsSubscription;

    /**
     * These are intent extras read by initData. initToolBar uses examname, loadData sends classid
     * and examid to the view model, and every fragment bundle carries all four.
     */
    String examid, examname, classid, classname;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        ButterKnife.bind(this);

        // initData must run before initToolBar, which reads examname, and before loadData, which
        // needs viewModel. initPageView must also precede loadData, because loadData notifies the
        // adapter.
        initData();
        initToolBar();
        initTabLayout();
        initPageView();
        ll1.setVisibility(View.VISIBLE);
        emptyRoot.setVisibility(View.GONE);
        //暂无成绩
        tvEmptyTitle.setText("还没有发布成绩哦~");
        loadData();

    }

    private void loadData() {
        subjectsSubscription = viewModel.loadSubjects(classid, examid).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(() -> showLoading("正在请求数据..."))
                .subscribe(msg -> {
                    dismissAlert();

                    // This local list shadows the fragment list field, which is reached below as
                    // this.list.
                    List<SubjectModel> list = viewModel.getSubjects();

                    if (list.size() == 0) {
                        ll1.setVisibility(View.GONE);
                        emptyRoot.setVisibility(View.VISIBLE);
                    } else {
                        // Up to four subjects use fixed tabs and five or more use scrollable tabs;
                        // for example, 3 subjects give MODE_FIXED and 7 give MODE_SCROLLABLE.
                        if (list.size() < 5) {
                            tabLayout.setTabMode(TabLayout.MODE_FIXED);
                        } else {
                            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                        }
                        ll1.setVisibility(View.VISIBLE);
                        emptyRoot.setVisibility(View.GONE);
                        for (SubjectModel model : list) {
                            tabLayout.addTab(tabLayout.newTab().setText(model.getSubjectname()));

                            String subjectid = model.getSubjectid();
                            StudentSubjectListFragment fragment = new StudentSubjectListFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("subjectid", subjectid);
                            bundle.putString("examid", examid);
                            bundle.putString("classid", classid);
                            bundle.putString("classname", classname);
                            bundle.putString("examname", examname);
                            fragment.setArguments(bundle);
                            // Each fragment gets its own bundle holding this subject's id plus the
                            // shared exam and class values. Fragment i pairs with tab i through
                            // insertion order.
                            this.list.add(fragment);
                        }
                        myFragmentPagerAdapter.notifyDataSetChanged();
                    }
                }, t -> {
                    // The error itself is not shown; the user sees only the empty view with the
                    // no-scores text set in onCreate.
                    dismissAlert();
                    ll1.setVisibility(View.GONE);
                    emptyRoot.setVisibility(View.VISIBLE);
                });


    }


    private void initTabLayout() {
        // A tab selection moves the pager, and onPageSelected below moves the tab, so the two stay
        // in step in both directions.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
        viewPager.addOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getTabAt returns null for a position that has no tab, so tabs and pages have to
                // be added in equal numbers.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    private void initPageView() {

        // Keeps up to five pages on each side of the current one alive, instead of recreating
        // their fragments on swipe.
        viewPager.setOffscreenPageLimit(5);

        myFragmentPagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), list);

        viewPager.setAdapter(myFragmentPagerAdapter);

    }

    private void initData() {
        Intent intent = getIntent();
        examid = intent.getStringExtra("examid");
        examname = intent.getStringExtra("examname");
        classid = intent.getStringExtra("classid");
        classname = intent.getStringExtra("classname");
        viewModel = new SubjectListViewModel();
    }

    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        // Falls back to a fixed title when examname is null or empty.
        if (!TextUtils.isEmpty(examname)) {
            toolbarTitle.setText(examname);
        } else {
            toolbarTitle.setText("考试名称");
        }
        // throttleFirst drops further back clicks that arrive within 500 ms of the first.
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> finish());
    }

    @Override
    protected void onDestroy() {
        // Cancels a load that is still running, so its callbacks do not touch the views of a
        // destroyed activity.
        if (subjectsSubscription != null && !subjectsSubscription.isUnsubscribed()) {
            subjectsSubscription.unsubscribe();
        }
        super.onDestroy();
    }


}
