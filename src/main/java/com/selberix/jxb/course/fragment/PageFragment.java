/*
 * Adds paging on top of the refresh wiring: setupPagination connects one view model to both the
 * refresh layout and the adapter's load-more callback. It first delegates to setupRefresh, then
 * binds the adapter to the list and installs default empty and load-more views. Last, it registers
 * a finish listener of its own. PageViewModel is passed where a RefreshViewModel is expected, so
 * it must be a subtype of it.
 */
package com.selberix.jxb.course.fragment;

import android.support.v7.widget.RecyclerView;

import com.selberix.jxb.course.adapter.BasePageAdapter;
import com.selberix.jxb.course.factory.EmptyViewFactory;
import com.selberix.jxb.course.factory.LoadMoreViewFactory;
import com.selberix.jxb.course.view.RefreshLayout;
import com.selberix.jxb.course.viewmodel.PageViewModel;
import com.selberix.jxb.course.viewmodel.RefreshViewModel;

/**
 * 带分页的 {@link Fragment}
 */

public abstract class PageFragment extends RefreshFragment {

    /**
     * 设置分页加载功能
     *
     * @param viewModel     绑定到页面的数据模型
     * @param adapter       和页面绑定的适配器
     * @param refreshLayout 刷新布局
     * @param recyclerView  页面列表容器
     */
    public void setupPagination(PageViewModel viewModel, BasePageAdapter adapter,
                                RefreshLayout refreshLayout, RecyclerView recyclerView) {
        // 绑定刷新到 RefreshLayout
        setupRefresh(viewModel, refreshLayout);
        // 绑定 Adapter 与 RecyclerView
        adapter.bindToRecyclerView(recyclerView);
        // 设置默认的空视图
        adapter.setEmptyView(EmptyViewFactory.create(recyclerView.getContext()));
        // 上拉加载时从模型层获取新数据
        adapter.setOnLoadMoreListener(viewModel::loadMore, recyclerView);
        // 设置加载更多视图
        adapter.setLoadMoreView(LoadMoreViewFactory.create());
        // 模型层刷新完成
        viewModel.addOnRefreshListener(new RefreshViewModel.OnRefreshListenerAdapter() {
            // This listener is added on top of the one setupRefresh registered, which stops the
            // layout unconditionally; this one stops it only while the layout still reports that
            // it is refreshing.
            @Override
            public void onFinished() {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.stopRefresh();
                }
            }
        });
    }
}
