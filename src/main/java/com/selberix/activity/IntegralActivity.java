/*
 * Lists the user's points records in a pull-to-refresh list with a header showing the total score.
 * Refresh loads the first page and re-enables paging. Scrolling to the end loads the next page and
 * turns paging off when that load reports true. Both loads run on the io scheduler and update the
 * header and adapter on the main thread, and both are kept in one CompositeSubscription that
 * onDestroy clears.
 */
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

    /**
     * Reads from viewModel.getIntegrals(), so it shows whatever the repository loads into that
     * list once notified.
     */
    private IntegralAdapter integralAdapter;
    private IntegralRepository viewModel;
    private LinearLayoutManager linearLayoutManager;
    private View headerview;
    private TextView tvIntegral;
    /**
     * Holds both the refresh and load-more subscriptions so onDestroy can cancel any load still
     * running.
     */
    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        ButterKnife.bind(this);

        initToolBar();

        viewModel = new IntegralRepository();

        recyclerView.setHasFixedSize(false);

        recyclerView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, 1));

        integralAdapter = new IntegralAdapter(this, viewModel.getIntegrals());

        linearLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(integralAdapter);
        recyclerView.enableLoadmore();

        // Inflated with the inner RecyclerView as parent but not attached, so the header gets that
        // parent's layout params while the list adds it itself.
        headerview = LayoutInflater.from(this).inflate(R.layout.header_integral, recyclerView.mRecyclerView, false);

        recyclerView.setNormalHeader(headerview);
        recyclerView.setOnParallaxScroll(new UltimateRecyclerView.OnParallaxScroll() {
            @Override
            public void onParallaxScroll(float percentage, float offset, View parallaxView) {

            }
        });

        // Looked up by hand in the header, since ButterKnife.bind only covers the activity's own
        // views.
        tvIntegral = (TextView) ButterKnife.findById(headerview, R.id.tv_integral);
        recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                DebugLog.logWithTag("loadMore", "loadMore data---------");
                subscriptions.add(viewModel.loadMoreIntegrals()
                        .subscribeOn(rx.schedulers.Schedulers.io())

                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

                        .unsubscribeOn(rx.schedulers.Schedulers.io())

                        .subscribe((result) -> {

                            tvIntegral.setText(viewModel.getIntegralCount().getTotalscore());
                            // A true result turns load-more off until the next refresh re-enables
                            // it.
                            if ((Boolean) result) {
                                recyclerView.disableLoadmore();
                            }

                            integralAdapter.notifyDataSetChanged();

                            recyclerView.setRefreshing(false);
                        }, error -> {

                            // On failure only the spinner stops; the list and header keep their
                            // earlier content.
                            recyclerView.setRefreshing(false);
                        }));
            }
        });

        recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                DebugLog.logWithTag("load", "load first page ---------");
                //start loading items
                subscriptions.add(viewModel.loadIntegrals()
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .unsubscribeOn(rx.schedulers.Schedulers.io())
                        .subscribe((result) -> {
                            // A refresh starts paging over, so load-more is re-enabled even if an
                            // earlier page had turned it off.
                            recyclerView.reenableLoadmore();
                            tvIntegral.setText(viewModel.getIntegralCount().getTotalscore());
                            integralAdapter.notifyDataSetChanged();

                            recyclerView.setRefreshing(false);
                        }, error -> {
                            recyclerView.setRefreshing(false);
                        }));
            }
        });

    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("我的积分");
        toorbar_back.setVisibility(View.VISIBLE);
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(v -> {
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so no result arrives later to update views of a finished
        // screen.
        subscriptions.clear();
        super.onDestroy();
    }
}
