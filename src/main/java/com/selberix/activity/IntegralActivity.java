package com.selberix.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.IntegralAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.utils.DebugLog;
import com.selberix.viewmodel.IntegralRepository;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class IntegralActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    UltimateRecyclerView recyclerView;

    private IntegralAdapter integralAdapter;
    private IntegralRepository viewModel;
    private LinearLayoutManager linearLayoutManager;
    private View headerview;
    private TextView tvIntegral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        ButterKnife.bind(this);

        initToolBar();

        viewModel = new IntegralRepository();

        recyclerView.setHasFixedSize(false);

        recyclerView.a(new com.marshalchen.ultimaterecyclerview.ui.a_2(this, 1));

        integralAdapter = new IntegralAdapter(this, viewModel.getIntegrals());

        linearLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(integralAdapter);
        recyclerView.d();

        headerview = LayoutInflater.from(this).inflate(R.layout.header_integral, recyclerView.a, false);

        recyclerView.setNormalHeader(headerview);
        recyclerView.setOnParallaxScroll(new UltimateRecyclerView.d() {
            @Override
            public void a(float v, float v1, View view) {

            }
        });

        tvIntegral = (TextView) ButterKnife.findById(headerview, R.id.tv_integral);
        recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.c_2() {
            @Override
            public void a(int i, int i1) {
                DebugLog.logWithTag("loadMore", "loadMore data---------");
                viewModel.loadMoreIntegrals()
                        .b(rx.g.a_2.b())

                        .a(rx.a.b.a_2.a())

                        .c(rx.g.a_2.b())

                        .a((result) -> {

                            tvIntegral.setText(viewModel.getIntegralCount().getTotalscore());
                            if ((Boolean) result) {
                                recyclerView.f();
                            }

                            integralAdapter.notifyDataSetChanged();

                            recyclerView.setRefreshing(false);
                        }, error -> {

                            recyclerView.setRefreshing(false);
                        });
            }
        });

        recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                DebugLog.logWithTag("load", "load first page ---------");
                //start loading items
                viewModel.loadIntegrals()
                        .b(rx.g.a_2.b())
                        .a(rx.a.b.a_2.a())
                        .c(rx.g.a_2.b())
                        .a((result) -> {
                            tvIntegral.setText(viewModel.getIntegralCount().getTotalscore());
                            integralAdapter.notifyDataSetChanged();

                            recyclerView.setRefreshing(false);
                        }, error -> {
                            recyclerView.setRefreshing(false);
                        });
            }
        });

    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("我的积分");
        toorbar_back.setVisibility(View.VISIBLE);
        com.b.a.b.a_2.a(toorbar_back).b(v -> {
            finish();
        });
    }
}
