/*
 * Adds paginated-list setup on top of RefreshActivity: one call links a PageViewModel, its
 * adapter, a RefreshLayout and a RecyclerView. Pull-to-refresh is routed through setupRefresh, and
 * load-more is routed from the adapter's listener into pageViewModel.loadMore. The refresh spinner
 * stops when the ViewModel reports a finished refresh.
 */
package com.selberix.jxb.course.activity;

import android.support.v7.widget.RecyclerView;

import com.selberix.jxb.course.adapter.BasePageAdapter;
import com.selberix.jxb.course.factory.EmptyViewFactory;
import com.selberix.jxb.course.factory.LoadMoreViewFactory;
import com.selberix.jxb.course.view.RefreshLayout;
import com.selberix.jxb.course.viewmodel.PageViewModel;
import com.selberix.jxb.course.viewmodel.RefreshViewModel;

abstract public class BasePageActivity extends RefreshActivity {

    /**
     * 分页参数配置
     *
     * @param pageViewModel 分页ViewModel
     * @param adapter       Adapter
     * @param refreshLayout RefreshLayout
     * @param rv            RecyclerView
     */
    public void setupPagination(PageViewModel pageViewModel, BasePageAdapter adapter, RefreshLayout refreshLayout, RecyclerView rv) {

        setupRefresh(pageViewModel, refreshLayout);

        adapter.bindToRecyclerView(rv);
        adapter.setEmptyView(EmptyViewFactory.create(rv.getContext()));

        adapter.setOnLoadMoreListener(pageViewModel::loadMore, rv);
        adapter.setLoadMoreView(LoadMoreViewFactory.create());

        // The ViewModel now holds the adapter, so it can push loaded pages into it.
        pageViewModel.bindPageAdapter(adapter);

        pageViewModel.addOnRefreshListener(new RefreshViewModel.OnRefreshListenerAdapter() {
            @Override
            public void onFinished() {
                // stopRefresh runs only while the layout is showing a refresh, so a finish the
                // layout did not start leaves it untouched.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.stopRefresh();
                }
            }
        });
    }
}
