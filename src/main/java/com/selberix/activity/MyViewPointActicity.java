/*
 * Shows a header with the user's avatar, rank name and experience progress toward the next rank,
 * above three tabbed fragments in a view pager. onAbsViewPager supplies the tabs and fragments,
 * and onAbsHeaderLayout supplies the header and binds its views. onCreate prepares the view model
 * before calling super. One rank request fills the header when its result arrives, and its
 * subscription is cancelled in onDestroy.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.ScrollerToolBarActivity;
import com.selberix.fragment.MyAchiFragment;
import com.selberix.fragment.MyFollowFragment;
import com.selberix.fragment.MyViewPointFragment;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.MyRankFollowModel;
import com.selberix.model.MyTabItem;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.IntentLauncher;
import com.selberix.utils.PrefUtil;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.DebugLog;
import com.selberix.view.TextProgressBar;
import com.selberix.viewmodel.RankViewModel;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyViewPointActicity extends ScrollerToolBarActivity {
    @BindView(R.id.mMyviewpointAvator)
    CircleImageView mMyviewpointAvator;
    @BindView(R.id.mTmyviewpointLevel)
    TextView mTmyviewpointLevel;
    @BindView(R.id.mIvmyviewpoint_icon_wen)
    ImageView mIvmyviewpointIconWen;
    @BindView(R.id.mMyviewpiprogressBarId)
    TextView mMyviewpiprogressBarId;
    @BindView(R.id.mTextView37)
    TextView mTextView37;

    @BindView(R.id.mMyviewpiprogressBar)
    TextProgressBar mMyviewpiprogressBar;
    private List<Fragment> list;
    RankViewModel mViewModel;

    private String headerurl;

    private Subscription mRankSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // initData runs first because onAbsViewPager reads mViewModel. The toolbar, tab and pager
        // setup use inherited views, so they come after super.onCreate.
        initData();
        super.onCreate(savedInstanceState);

        initToolBar();

        initTabLayout();
        initEvent();
        loadData();
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("我有话说");
        //返回
        toorbar_back.setVisibility(View.VISIBLE);
        RxView.clicks(toorbar_back).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            finish();
        });


        //往期话题
        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("往期话题");
        RxView.clicks(oprateText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {

            startActivity(new Intent(this,PastTopicActivity.class));
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }

    private void initTabLayout() {

        // The tab listener and the page listener keep the selected tab and the pager page in step,
        // whichever of the two the user changes.
        mToolbar_tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mMainVpContainer.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mMainVpContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                TabLayout.Tab tabAt = mToolbar_tab.getTabAt(position);
                if (tabAt != null) {
                    tabAt.select();
                }

                // Opening the third page writes true under a per-user preference key.
                // onAbsViewPager passes that same key to every tab view.
                if (position == 2) {
                    //往外传数据，隐藏红点
                    String viewPotKey = AppResourceUtils.getViewPotKey(mViewModel.getUserid());
                    PrefUtil.put(AppResourceUtils.getContext(), viewPotKey, true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initData() {
        mViewModel = new RankViewModel();
        list = new ArrayList<>();

        headerurl = getIntent().getStringExtra("headerurl");
    }

    @Override
    protected Map<View, Fragment> onAbsViewPager() {
        // LinkedHashMap keeps insertion order, so tabs 0, 1 and 2 pair with the three fragments in
        // the order they are added.
        Map<View, Fragment> map = new LinkedHashMap<>();
        MyViewPointFragment fragment1 = new MyViewPointFragment();
        MyFollowFragment fragment2 = new MyFollowFragment();
        MyAchiFragment fragment3 = new MyAchiFragment();
        map.put(new MyTabItem(this).getTabView(0, AppResourceUtils.getViewPotKey(mViewModel.getUserid())), fragment1);
        map.put(new MyTabItem(this).getTabView(1, AppResourceUtils.getViewPotKey(mViewModel.getUserid())), fragment2);
        map.put(new MyTabItem(this).getTabView(2, AppResourceUtils.getViewPotKey(mViewModel.getUserid())), fragment3);
        return map;
    }

    /**
     * 获取 基本信息 我的排名地位
     */
    private void loadData() {
        // The subscription is stored so that onDestroy can cancel a request that is still running.
        mRankSubscription = mViewModel.loadRank().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).doOnSubscribe(() -> {

        }).subscribe(result -> {
            MyRankFollowModel myRanki = mViewModel.getMyRank();
            DebugLog.logError("MyRankFollowModel: " + new Gson().toJson(myRanki));

            //头像
            if (!TextUtils.isEmpty(headerurl) && headerurl.startsWith("http")) {
                //有值，加载网络头像
                ImageLoader.displayHeaderImage(headerurl, mMyviewpointAvator);
            } else {
                //无值，填充默认
                ImageLoader.displayResourceImage(R.mipmap.ic_header, mMyviewpointAvator);

            }
            mTmyviewpointLevel.setText(myRanki.getRankname());
            String currentexp = myRanki.getCurrentexp();
            String nextrankexp = myRanki.getNextrankexp();
            // Experience values arrive as strings; non-numeric text throws
            // NumberFormatException inside this handler, and empty values are skipped.
            if (!TextUtils.isEmpty(currentexp) && !TextUtils.isEmpty(nextrankexp)) {
                int currentInt = Integer.parseInt(currentexp);
                int nextInt = Integer.parseInt(nextrankexp);

                //设置进度
                mMyviewpiprogressBar.setMax(nextInt);
                mMyviewpiprogressBar.setProgress(currentInt);
            }
            mMyviewpiprogressBarId.setText(myRanki.getNextrankname());

        }, e -> {
            // An error is only logged, so the header keeps whatever values the layout already has.
            DebugLog.logError("getMyRank  " + e.getMessage());

        }, () -> {

        });
    }


    private void initEvent() {


        RxView.clicks(mIvmyviewpointIconWen).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {

            //等级说明
            if (!IntentLauncher.startUrlIfValid(this, "http://api.example/api/v1/topic/rankintroduction.html") && !TextUtils.isEmpty("http://api.example/api/v1/topic/rankintroduction.html") && StringUtils2.isUrl("http://api.example/api/v1/topic/rankintroduction.html")) {
                Intent intent = new Intent(this, ActivitiesDetailActivity.class);
                intent.putExtra("activitiesUrl", "http://api.example/api/v1/topic/rankintroduction.html");
                intent.putExtra("intentTitle", "勋章说明");
                intent.putExtra("isShowShared", false);
                startActivity(intent);
            }
        });
    }

    @Override
    protected View onAbsHeaderLayout() {
        View headerView = View.inflate(this, R.layout.header_myviewpoint, null);
        // Binding against the inflated header is what assigns the annotated header fields, so
        // those views can only be used after the base class has called this method.
        ButterKnife.bind(this, headerView);
        return headerView;

    }

    @Override
    protected void onDestroy() {
        // The pending rank request is cancelled before super.onDestroy, so a late result does not
        // update views of a destroyed activity.
        if (mRankSubscription != null && !mRankSubscription.isUnsubscribed()) {
            mRankSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
