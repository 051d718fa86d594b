/*
 * Lists periods from a PeriodLoader and returns the tapped one as the result under selectPeriod.
 * onCreate does all setup inline: toolbar, list, an adapter over the loader's period list, the
 * empty-view tips, and then a single load. The load runs on an io thread and reports on the main
 * thread. It refreshes the adapter only on completion, so the rows come from whatever getPeriods
 * holds at that moment. The one subscription is kept so onDestroy can cancel it.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.model.PeriodModel;
import com.selberix.utils.PageTipsUtil;
import com.selberix.viewmodel.PeriodLoader;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import java.io.Serializable;

public class SelectPeriodActivity  extends  BaseActivity {


    private  com.zhy.base.adapter.recyclerview.CommonAdapter<PeriodModel> adapter;
    @BindView(R.id.recyclerView)
    SuperRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private Intent intent;
    private PeriodLoader viewModel;

    private View emptyView;

    private ImageView ivEmptyIcon;

    private TextView tvEmptyTitle;

    private PageTipsUtil pageTisUtil;

    /**
     * Assigned only inside loadData; it stays null until that call.
     */
    private rx.Subscription loadSubscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_period);
        ButterKnife.bind(this);


        initToolBar();
        viewModel = new PeriodLoader();
        recyclerView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, 1));
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter and the click handler share the list returned by getPeriods, so a click
        // position indexes that list directly.
        adapter  = new com.zhy.base.adapter.recyclerview.CommonAdapter<PeriodModel>(this, R.layout.list_select_grage,viewModel.getPeriods()) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, PeriodModel periodModel) {
                holder.setText(R.id.tv_grade_name,periodModel.getPeriodname());
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(android.view.ViewGroup parent, android.view.View view, Object o, int position) {
                intent = new android.content.Intent();
                android.os.Bundle bundle = new android.os.Bundle();//这句代码没什么用。可考虑掉吧
                intent.putExtra("selectPeriod", (Serializable) viewModel.getPeriods().get(position));
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(android.view.ViewGroup parent, android.view.View view, Object o, int position) {
                return false;
            }
        });
        // Must run before loadData, which writes to tvEmptyTitle and pageTisUtil.
        emptyView = recyclerView.getEmptyView();
        ivEmptyIcon = ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        tvEmptyTitle = ButterKnife.findById(emptyView, R.id.tv_empty_title);
        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
        loadData();
    }

    private void loadData() {
        tvEmptyTitle.setText(R.string.prompt_loading);
        pageTisUtil.setIcon(R.anim.loading);
        pageTisUtil.startAnimation();
        // Emitted items are ignored; on error the icon and the exception message replace the
        // loading state.
        loadSubscription = viewModel.loadPeriods().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io()).subscribe(data -> {}, error -> {
            pageTisUtil.stopAnimation();
            pageTisUtil.setIcon(R.mipmap.ic_prompt_crazy);
            tvEmptyTitle.setText(error.getMessage());
        }, () -> {
            pageTisUtil.stopAnimation();
            adapter.notifyDataSetChanged();
            // With zero periods, the loading text is replaced by the no-data prompt.
            if (viewModel.getPeriods().size() == 0) {
                pageTisUtil.setIcon(R.mipmap.ic_prompt_smile);
                tvEmptyTitle.setText(R.string.prompt_no_group);
            }
        });
    }

    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("选择节次");
        // Back closes without setting a result, so the caller receives the default canceled code.
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(v -> finish());
    }

    @Override
    protected void onPause() {
        super.onPause();
        pageTisUtil.stopAnimation();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where loadData never assigned a subscription.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
