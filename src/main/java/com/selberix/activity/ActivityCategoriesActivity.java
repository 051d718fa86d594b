/*
 * Shows a vertical pull-to-refresh list of entries, each with a title and an image, and opens
 * ActivitiesDetailActivity with the tapped entry's URL. onCreate wires the layout manager,
 * adapter, click and refresh listeners, turns the list's empty view into an animated loading
 * prompt, and starts the first load. The adapter and the click handler both read the list returned
 * by viewModel.getActivities(). A finished load only calls notifyDataSetChanged, so new rows
 * appear only when the loader has updated that same list.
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
import com.selberix.fspackage.R;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ActivityModel;
import com.selberix.utils.PageTipsUtil;
import com.selberix.viewmodel.ActivityLoader;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.util.HashMap;
import java.util.Map;

public class ActivityCategoriesActivity extends BaseActivity {
    /**
     * Source of the list shared by the adapter and the item-click handler.
     */
    ActivityLoader viewModel;
    @BindView(R.id.activity_super_recycle_view)
    SuperRecyclerView superRecycleView;
    com.zhy.base.adapter.recyclerview.CommonAdapter<ActivityModel> commonAdapter;
    LinearLayoutManager linearLayoutManager;
    private TextView tvEmptyTitle;
    private ImageView ivEmptyIcon;
    private PageTipsUtil pageTisUtil;
    private View emptyView;
    @Override
    public void clearNotify(int flag) {
        super.clearNotify(flag);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories_layout);
        // Runs after setContentView so superRecycleView can be found in the inflated layout, and
        // before any of the list setup below uses it.
        ButterKnife.bind(this);
        initToolBar();
        viewModel = new ActivityLoader();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        superRecycleView.setLayoutManager(linearLayoutManager);
        superRecycleView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, 1));
        // Each row sets activity_title to the model's title and loads the model's image URL into
        // icon_activity through ImageLoader.
        commonAdapter = new com.zhy.base.adapter.recyclerview.CommonAdapter<ActivityModel>(this,R.layout.list_activity_layout,viewModel.getActivities()) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, ActivityModel activityModel) {
                holder.setText(R.id.activity_title, activityModel.getTitle());
                ImageLoader.displayImage(activityModel.getImageurl(),
                        (ImageView) holder.getView(R.id.icon_activity));

            }
        };
        superRecycleView.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new OnItemClickListener(){

            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {

                // The analytics event is sent with a freshly built channel map on every tap,
                // before navigation starts.
                Map<String, String> channel = new HashMap<>();
                channel.put("channel", "消息列表");
                AnalyticsHelper.onEventWithMap(ActivityCategoriesActivity.this, "activity_visit_channel", channel);

                // position indexes the loader's list directly, so that list must still match the
                // adapter's rows when the tap arrives.
                ActivityModel activityModel = viewModel.getActivities().get(position);
                Intent intent = new Intent(ActivityCategoriesActivity.this,ActivitiesDetailActivity.class);
                
                // The detail screen receives only the entry's URL, under the key activitiesUrl.
                intent.putExtra("activitiesUrl",activityModel.getUrl());
                startActivity(intent);

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        superRecycleView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
              // Pull-to-refresh runs the same load that onCreate starts.
              LoadActicityData();
            }

        });
        // The list's empty view also serves as the loading indicator. Its icon plays the loading
        // animation and its title shows the loading text while the list has no rows.
        emptyView = superRecycleView.getEmptyView();
        ivEmptyIcon = (ImageView) ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        tvEmptyTitle = (TextView) ButterKnife.findById(emptyView, R.id.tv_empty_title);
        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
        pageTisUtil.setAnimation(R.anim.loading);
        pageTisUtil.show();
        tvEmptyTitle.setText(R.string.prompt_loading);
        LoadActicityData();

    }
    private void LoadActicityData(){

        // The load runs on the IO scheduler and delivers on the main thread, so the adapter is
        // notified on the UI thread. An error shows an alert with the throwable's localized
        // message.
        viewModel.loadActivities().subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(
                        result -> {
                          commonAdapter.notifyDataSetChanged();
                        },
                        throwable -> {
                            showErrorAlert(throwable.getLocalizedMessage());
                        }
                );

    }
    /**
     * Ends one paging or refresh cycle. Only removeMoreListener depends on isLastPage, and it
     * stops further page requests. Hiding the load-more progress, refreshing the rows and stopping
     * the refresh spinner happen in every case.
     */
    private void handlerData( boolean isLastPage) {
        if (isLastPage)
        superRecycleView.removeMoreListener();
        superRecycleView.hideMoreProgress();
        commonAdapter.notifyDataSetChanged();
        superRecycleView.setRefreshing(false);
    }
    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("活动推荐");
        // Tapping the toolbar back button finishes this screen.
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(view -> finish());

    }
}
