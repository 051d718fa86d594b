/*
 * Lists SMS consumption records with pull-to-refresh and paged loading. The adapter is built on
 * the view model's record list, and a list-change callback forwards whole-list changes and
 * insertions to it. A swipe reloads with isLoadMore false, while the adapter's load-more request
 * fetches more with true. Each result says whether all data is loaded, which turns load-more off
 * or back on.
 */
package com.selberix.activity.sms.parent;

import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selberix.adapter.SMSParentConsumeQuickAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.utils.DebugLog;
import com.selberix.presenter.sms.SmsConsumeViewModel;
import com.jakewharton.rxbinding.view.RxView;
import com.zhy.base.adapter.recyclerview.DividerItemDecoration;

public class SMSConsumeDetailActivity extends BaseActivity {
    SmsConsumeViewModel viewModel;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    SMSParentConsumeQuickAdapter quickAdapter;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_smsconsume_detail);
        ButterKnife.bind(this);
        initToolBar();
        viewModel = new SmsConsumeViewModel();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        quickAdapter = new SMSParentConsumeQuickAdapter(viewModel.getConsumeRecords());
        recyclerView.setAdapter(quickAdapter);

        // Only onChanged and onItemRangeInserted notify the adapter; changed, moved and removed
        // ranges are not forwarded.
        viewModel.addOnListChangedCallback(new ObservableList.OnListChangedCallback() {
            @Override
            public void onChanged(ObservableList observable) {
                DebugLog.logWithTag("明细列表","发生改变了");
                quickAdapter.notifyDataSetChanged();
            }
            @Override
            public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {

            }
            @Override
            public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
                quickAdapter.notifyItemRangeInserted(positionStart, itemCount);
            }
            @Override
            public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {

            }
            @Override
            public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
            }
        });


        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
        quickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(true);
            }
        });
        // The spinner is started by hand because this first load is triggered directly, not by a
        // swipe.
        swipeLayout.setRefreshing(true);

        loadData(false);
    }

    /**
     * false is passed for refresh and the first load, true for load-more; both the success and
     * error paths stop the spinner.
     */
    private void loadData(boolean isLoadMore) {
        viewModel.loadPage(isLoadMore).subscribe(o -> {
            swipeLayout.setRefreshing(false);
            // The emitted value is a Boolean meaning no more pages remain; loadMoreComplete runs
            // in both cases to end the pending load-more state.
            boolean isAllData = (boolean) o;

            if (isAllData) {
                quickAdapter.setEnableLoadMore(false);
                quickAdapter.loadMoreComplete();
            } else {
                quickAdapter.setEnableLoadMore(true);
                quickAdapter.loadMoreComplete();
            }

        }, e -> {
            swipeLayout.setRefreshing(false);
            // Marks the load-more footer as failed after an error.
            quickAdapter.loadMoreFail();
        });
    }

    /**
     * Shows the title and back arrow of the base toolbar; tapping back finishes the screen.
     */
    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("短信明细");
        toorbar_back.setVisibility(View.VISIBLE);
        RxView.clicks(toorbar_back).subscribe(aVoid -> finish());
    }
}
