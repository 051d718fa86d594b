/*
 * Shows past topics in a paged list grouped under date headers, with pull-to-refresh and
 * load-more. onCreate wires the SuperRecyclerView, a section adapter built on
 * viewModel.getPastTopics(), and the click, refresh and load-more listeners. Every load goes
 * through loadData, which runs viewModel.loadPage off the main thread and hands its Boolean result
 * to handlerData on the main thread. handlerData removes the load-more listener when that result
 * is true, and the refresh listener adds it back before reloading the first page. The empty view
 * first shows a loading animation, then either a no-topics prompt or the error message.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.model.PastTopicModel;
import com.selberix.utils.DateUtils;
import com.selberix.utils.PageTipsUtil;
import com.selberix.viewmodel.PastTopicListViewModel;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

public class PastTopicActivity extends BaseActivity {
    @BindView(R.id.super_recycle_view)
    SuperRecyclerView superRecycleView;
    /**
     * Built on viewModel.getPastTopics(); after a load only notifyDataSetChanged is called, so the
     * rows shown depend on loadPage updating that list.
     */
    private com.zhy.base.adapter.recyclerview.support.SectionAdapter<PastTopicModel> sectionAdapter;
    LinearLayoutManager linearLayoutManager;
    private PastTopicListViewModel viewModel;
    private View emptyView;
    private TextView tvEmptyTitle;
    private ImageView ivEmptyIcon;
    private PageTipsUtil pageTisUtil;
    /**
     * Collects every loadData subscription so onDestroy can cancel them together.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_topic);
        ButterKnife.bind(this);
        initToolBar();
        viewModel=new PastTopicListViewModel();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        superRecycleView.setLayoutManager(linearLayoutManager);
        superRecycleView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this,1));
        com.zhy.base.adapter.recyclerview.support.SectionSupport headerAdapter = new com.zhy.base.adapter.recyclerview.support.SectionSupport<PastTopicModel>() {

            @Override
            public String getTitle(PastTopicModel pastTopic) {
                pastTopic.getSenddate();
                // Within the same year the header leaves out the year
                if(DateUtils.isSameYear(pastTopic.getSenddate(),"yyyy-MM-dd hh:mm")){
                    // substring(5) drops the first five characters, so a value of the form
                    // yyyy-MM-dd loses its four-digit year and dash. The year test reads
                    // getSenddate while the title text comes from getPublicDate.
                    return  pastTopic.getPublicDate().substring(5);
                }else {
                    return pastTopic.getPublicDate();
                }

            }

            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.header_past_topic;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.tv_title;
            }
        };
        sectionAdapter = new com.zhy.base.adapter.recyclerview.support.SectionAdapter<PastTopicModel>(this, R.layout.item_past_topic, viewModel.getPastTopics(),headerAdapter) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, PastTopicModel studentModel) {
                // Title row reads like "[第12期] " followed by the title for term 12; the count row
                // appends "个观点" to the viewpoint count.
                holder.setText(R.id.tv_title,"[第"+studentModel.getTermno()+"期] "+studentModel.getTitle());
                holder.setText(R.id.tv_view_count,studentModel.getViewpointcount()+"个观点");
            }
        };
        superRecycleView.setAdapter(sectionAdapter);
        sectionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Opens the viewpoint screen with isPastTopic set to true and the topic id looked
                // up at the clicked position.
                Intent intent=new Intent(PastTopicActivity.this,ViewPointActivity.class);
                intent.putExtra("isPastTopic",true);
                intent.putExtra("topicid",viewModel.getPastTopics().get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        // The three count arguments are ignored; the LoadMore type alone tells the view model to
        // fetch the next page.
        OnMoreListener moreListener = new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                loadData(AppConstants.LoadType.LoadMore);
            }
        };
        superRecycleView.setOnMoreListener(moreListener);
        superRecycleView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The listener must be added back here because handlerData removes it after the
                // last page; without this, scrolling to the end would not load more after a
                // refresh.
                superRecycleView.setOnMoreListener(moreListener);
                loadData(AppConstants.LoadType.FirstPage);
            }
        });

        // SuperRecyclerView shows this view while the adapter is empty; its icon and title are
        // reused for the loading, no-topics and error states.
        emptyView = superRecycleView.getEmptyView();
        ivEmptyIcon =ButterKnife.findById(emptyView,R.id.iv_empty_icon);
        tvEmptyTitle=ButterKnife.findById(emptyView,R.id.tv_empty_title);
        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
        // Loading text and animation stay up until the first loadData callback replaces them.
        tvEmptyTitle.setText(R.string.prompt_loading);
        pageTisUtil.setIcon(R.anim.loading);
        pageTisUtil.startAnimation();
        loadData(AppConstants.LoadType.FirstPage);
    }

    /**
     * Loads a page off the main thread and handles the result on the main thread. The Boolean
     * result is passed to handlerData as isLastPage. On error the refresh spinner is stopped and the
     * exception message is shown in the empty view.
     */
    private void loadData(AppConstants.LoadType loadType) {
        // subscribeOn moves loadPage's work to the io scheduler; observeOn is needed because both
        // callbacks touch views.
        subscriptions.add(viewModel.loadPage(loadType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(result -> {
                            pageTisUtil.stopAnimation();
                            handlerData((Boolean) result);
                            // Only after an empty result is the loading prompt swapped for the
                            // no-topics prompt and icon.
                            if(viewModel.getPastTopics().size()==0){
                                pageTisUtil.setIcon(R.mipmap.ic_prompt_smile);
                                tvEmptyTitle.setText(R.string.prompt_no_past_topic);
                            }
                        },
                        error -> {
                            // handlerData is not called on error, so both spinners are stopped
                            // here instead.
                            superRecycleView.setRefreshing(false);
                            superRecycleView.hideMoreProgress();
                            pageTisUtil.stopAnimation();
                            pageTisUtil.setIcon(R.mipmap.ic_prompt_crazy);
                            tvEmptyTitle.setText(((Throwable)error).getMessage());
                        }
                ));
    }

    /**
     * removeMoreListener() runs only on the last page (the flag is size() < 10). The other steps run for every successful load,
     * including ending the pull-to-refresh spinner.
     */
    private void handlerData(boolean isLastPage) {
        if (isLastPage) {
            // From here onMoreAsked no longer fires until a refresh adds the listener back.
            superRecycleView.removeMoreListener();
        }
        superRecycleView.hideMoreProgress();
        // Redraws from the view model's list, then ends the pull-to-refresh spinner for both
        // first-page and load-more results.
        sectionAdapter.notifyDataSetChanged();
        superRecycleView.setRefreshing(false);
    }

    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("往期话题");
        // Tapping the toolbar back button closes the screen.
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(aVoid -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending loads so their callbacks no longer touch this activity's views.
        subscriptions.unsubscribe();
        // Guard for the case where pageTisUtil was never created in onCreate.
        if(pageTisUtil!=null){
            pageTisUtil.stopAnimation();
        }
    }
}
