/*
 * Shows a paged list of teacher accounts. TeacherPresenter holds the data, and AccountAdapter is
 * built over what getTeachers returns. loadData runs for the first page in onCreate and on
 * pull-to-refresh, and for the next page when the list reaches its end. Each result decides
 * whether load-more stays enabled and whether the empty panel or the list is shown.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.utils.DebugLog;
import com.selberix.utils.PageTipsUtil;
import com.selberix.viewmodel.TeacherPresenter;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchoolCountDetailActivity extends BaseActivity {
    /**
     * Owns the teacher list and paging. The adapter is given getTeachers() once in initView, and
     * later loads only call notifyDataSetChanged, so the display follows only changes made to that
     * same list object.
     */
    TeacherPresenter mViewModel;
    private PageTipsUtil pageTisUtil;
    @BindView(R.id.recyclervie)
    UltimateRecyclerView mRecyclervie;
    @BindView(R.id.iv_empty_icon)
    ImageView mIvEmptyIcon;
    @BindView(R.id.tv_empty_title)
    TextView mTvEmptyTitle;
    @BindView(R.id.btn_empty_sure)
    TextView mBtnEmptySure;
    @BindView(R.id.empty_root)
    RelativeLayout mEmptyRoot;
    AccountAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_schooldmsg_layout_2);
        ButterKnife.bind(this);
        mViewModel=new TeacherPresenter();
        initToolBar();
        initView();
        loadData(AppConstants.LoadType.FirstPage);
    }

    private void initView() {
        mRecyclervie.setHasFixedSize(false);
        //add a divider
        mRecyclervie.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        //init mLayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclervie.setLayoutManager(linearLayoutManager);

        mAdapter=new AccountAdapter(SchoolCountDetailActivity.this,mViewModel.getTeachers());
        mRecyclervie.setAdapter(mAdapter);
        mAdapter.setCustomLoadMoreView(LayoutInflater.from(this).inflate(R.layout.custom_bottom_progressbar, null));

        // A header inflated from header_null is set as the normal header of the recycler view.
        View view = LayoutInflater.from(this).inflate(R.layout.header_null, mRecyclervie.mRecyclerView, false);
        mRecyclervie.setNormalHeader(view);
        mRecyclervie.setOnParallaxScroll(new UltimateRecyclerView.OnParallaxScroll() {
            @Override
            public void onParallaxScroll(float percentage, float offset, View parallaxView) {

            }
        });
        // Load-more starts enabled; each result then turns it off or back on.
        mRecyclervie.enableLoadmore();
        mRecyclervie.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                loadData(AppConstants.LoadType.LoadMore);
            }
        });
        mRecyclervie.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(AppConstants.LoadType.FirstPage);
            }
        });
    }
    private void loadData(AppConstants.LoadType loadType) {
        if(loadType==AppConstants.LoadType.FirstPage){
            // A fresh PageTipsUtil and the loading animation appear only for first-page loads;
            // LoadMore reuses the one from the last first-page call.
            pageTisUtil=new PageTipsUtil(mIvEmptyIcon);
            pageTisUtil.setIcon(R.anim.loading);
            mTvEmptyTitle.setText(R.string.prompt_loading);
            pageTisUtil.startAnimation();
        }
        mViewModel.refreshTeachers(loadType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(
                        result -> {
                            // A result under 10 is treated as the last page. For example, 7
                            // disables load-more and 10 re-enables it; the cast requires the
                            // emitted value to be an Integer.
                            if((int)result<10){
                                //已经加载完毕
                                mRecyclervie.disableLoadmore();
                            }else {
                                //还可以再加载
                                mRecyclervie.reenableLoadmore();
                            }
                            // Ends the pull-to-refresh spinner for either load type.
                            mRecyclervie.setRefreshing(false);
                            // pageTisUtil is never null here because onCreate always runs a
                            // FirstPage load before any result can arrive.
                            pageTisUtil.stopAnimation();
                            // A null or empty list shows the empty panel with the smile icon and
                            // no confirm button; the recycler view's visibility is left unchanged
                            // in this case.
                            if(mViewModel.getTeachers()==null||mViewModel.getTeachers().size()==0){
                                mTvEmptyTitle.setText("没有帐号数据哦~");
                                pageTisUtil.setIcon(R.mipmap.ic_prompt_smile);
                                mBtnEmptySure.setVisibility(View.GONE);
                                mEmptyRoot.setVisibility(View.VISIBLE);
                            }else {
                                mEmptyRoot.setVisibility(View.GONE);
                                // Re-shows the list after an earlier empty result had shown the
                                // panel.
                                mRecyclervie.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();
                            // Each successful load logs the whole current list as JSON.
                            DebugLog.logError("获得的数据:"+ new Gson().toJson(mViewModel.getTeachers()));
                        },
                        error -> {
                            // An error stops the refresh spinner, shows an alert and, through the
                            // panel, the crazy icon with the same message.
                            mRecyclervie.setRefreshing(false);
                            showErrorAlert(error.getMessage());
                            DebugLog.logError("获得的数据:"+error.getLocalizedMessage());
                            if (pageTisUtil!=null){
                                pageTisUtil.stopAnimation();
                                mEmptyRoot.setVisibility(View.VISIBLE);
                                pageTisUtil.setIcon(R.mipmap.ic_prompt_crazy);
                                mTvEmptyTitle.setText(error.getMessage());
                            }
                        },
                        () -> {

                        });
    }
    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("帐号明细");
        toorbar_back.setVisibility(View.VISIBLE);
        // Each click on the toolbar back view closes this screen.
        RxView.clicks(toorbar_back).subscribe(s-> {
            finish();
        });

    }
}
