/*
 * Shows the wallet bill list with pull-to-refresh and load-more paging, fetching pages through
 * WalletPresenter. The adapter renders the presenter's bill list. Each successful load ends in
 * handlerData, which attaches or removes the load-more listener depending on whether the last page
 * arrived, then refreshes the list. While the first load runs, the empty view shows a loading
 * animation. It switches to a smile and 暂无明细 when no bills come back, or to an error icon and the
 * error message on failure.
 */
package com.selberix.activity.wallet;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.model.WalletBillModel;
import com.selberix.utils.PageTipsUtil;
import com.selberix.wallet.WalletPresenter;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class WalletBillActivity extends BaseActivity {

    @BindView(R.id.super_recycle_view)
    SuperRecyclerView superRecycleView;
    /**
     * Kept in a field so handlerData can reattach the same listener after a last page removed it.
     */
    private com.malinskiy.superrecyclerview.OnMoreListener moreListener;

    private View emptyView;
    private ImageView ivEmptyIcon;
    private TextView tvEmptyTitle;

    private LinearLayoutManager linearLayoutManager;
    private WalletPresenter viewModel;
    private com.zhy.base.adapter.recyclerview.CommonAdapter<WalletBillModel> commonAdapter;
    private PageTipsUtil pageTisUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail);
        ButterKnife.bind(this);

        initToolBar();
        initData();
        initView();
        loadData(AppConstants.LoadType.FirstPage);
    }

    private void initData() {
        viewModel = new WalletPresenter();
    }

    private void initView() {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        superRecycleView.setLayoutManager(linearLayoutManager);
        superRecycleView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, 1));

        // The adapter keeps the list returned by getBills() here, so notifyDataSetChanged shows
        // new rows only when the presenter changes that same list.
        commonAdapter = new com.zhy.base.adapter.recyclerview.CommonAdapter<WalletBillModel>(this, R.layout.item_wallet_detail, viewModel.getBills()) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, WalletBillModel model) {
                holder.setText(R.id.detail_title_tv, model.getTitle());
                holder.setText(R.id.detail_date_tv, model.getDate());
                holder.setText(R.id.detail_money_tv, "￥" + model.getMoney());

                // Types 0 and 2 show as expense in black and 1 as income in green; any other type
                // sets neither text nor color, so the row keeps what its layout or a previous
                // binding left.
                if (model.getType() == 0 || model.getType() == 2) {
                    holder.setText(R.id.detail_type_tv, "( 支出 )");
                    holder.setTextColor(R.id.detail_type_tv, getResources().getColor(R.color.black));
                    holder.setTextColor(R.id.detail_money_tv, getResources().getColor(R.color.black));
                } else if (model.getType() == 1) {
                    holder.setText(R.id.detail_type_tv, "( 收入 )");
                    holder.setTextColor(R.id.detail_type_tv, getResources().getColor(R.color.green));
                    holder.setTextColor(R.id.detail_money_tv, getResources().getColor(R.color.green));
                }

            }
        };
        superRecycleView.setAdapter(commonAdapter);
        emptyView = superRecycleView.getEmptyView();
        tvEmptyTitle = ButterKnife.findById(emptyView, R.id.tv_empty_title);
        ivEmptyIcon = ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        // The idle icon and text set here are replaced at once by the loading animation and
        // loading string; loadData puts the smile and 暂无明细 back when the result is empty.
        ivEmptyIcon.setBackgroundResource(R.mipmap.ic_prompt_smile);
        tvEmptyTitle.setText("暂无明细");
        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
        pageTisUtil.setIcon(R.anim.loading);
        pageTisUtil.start();
        tvEmptyTitle.setText(R.string.prompt_loading);

        superRecycleView.setOnMoreListener(moreListener = new com.malinskiy.superrecyclerview.OnMoreListener(){
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                loadData(AppConstants.LoadType.LoadMore);
            }
        });
        superRecycleView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                loadData(AppConstants.LoadType.FirstPage);
            }
        });
    }

    private void loadData(AppConstants.LoadType type){
        // FirstPage is used for the initial load and pull-to-refresh, and LoadMore when the list
        // scrolls near its end; which page is fetched is decided by loadPage.
        viewModel.loadPage(type).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io()).subscribe(
                (data)->{
                    pageTisUtil.stop();
                    // The loaded value is read as a Boolean and passed on as isLastPage.
                    handlerData((Boolean) data);
                    if(viewModel.getBills().size() ==0){
                        pageTisUtil.setIcon(R.mipmap.ic_prompt_smile);
                        tvEmptyTitle.setText("暂无明细");
                    }
                }, (e)->{
                    // On failure both the refresh spinner and the load-more progress are stopped,
                    // since either kind of load can be the one that failed.
                    superRecycleView.setRefreshing(false);
                    superRecycleView.hideMoreProgress();
                    pageTisUtil.stop();
                    pageTisUtil.setIcon(R.mipmap.ic_prompt_crazy);
                    tvEmptyTitle.setText(e.getMessage());
                }
        );
    }

    private void handlerData(boolean isLastPage){
        // On the last page the load-more listener is removed so reaching the end stops requesting
        // pages. Any other page reattaches it, which also restores it when a refresh follows a
        // last page.
        if(isLastPage){
            superRecycleView.removeMoreListener();
        } else {
            superRecycleView.setOnMoreListener(moreListener);
        }
        superRecycleView.hideMoreProgress();
        commonAdapter.notifyDataSetChanged();
        superRecycleView.setRefreshing(false);
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("钱包明细");
        toorbar_back.setVisibility(View.VISIBLE);
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(v -> {
            finish();
        });
    }
}
