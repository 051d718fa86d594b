/*
 * Base class that links a RefreshLayout and a RefreshViewModel in both directions. Pulling the
 * layout calls the view model's refresh, and the view model's finish callback stops the layout's
 * animation. It keeps the last layout passed to setupRefresh so that refresh can start the
 * animation from code. setupEmptyView separately maps loading, success and error callbacks onto an
 * EmptyView status.
 */
package com.selberix.jxb.course.fragment;

import com.selberix.jxb.course.view.EmptyView;
import com.selberix.jxb.course.view.RefreshLayout;
import com.selberix.jxb.course.viewmodel.RefreshViewModel;

/**
 * 带刷新功能的{@link Fragment}
 */

public class RefreshFragment extends BaseFragment {

    /**
     * Null until setupRefresh runs; refresh checks for that, so pages without a refresh layout can
     * still call it.
     */
    private RefreshLayout mRefreshLayout;

    /**
     * 设置刷新功能，所有支持刷新的页面最终都会调用这个方法并将所需组件注入进来
     *
     * @param viewModel     绑定到页面的数据模型
     * @param refreshLayout 页面的刷新布局
     */
    public void setupRefresh(RefreshViewModel viewModel, RefreshLayout refreshLayout) {
        // A later call replaces the stored layout, so refresh always animates the most recently
        // registered one.
        mRefreshLayout = refreshLayout;
        // 视图层刷新时调用模型层代码
        refreshLayout.addOnRefreshListener(viewModel::refresh);
        // 模型层数据刷新好之后通知视图层刷新完成
        viewModel.addOnRefreshListener(new RefreshViewModel.OnRefreshListenerAdapter() {

            @Override
            public void onFinished() {
                refreshLayout.stopRefresh();
            }
        });
    }

    /**
     * 手动触发刷新头中的刷新动画
     */
    public void refresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.startRefresh();
        }
    }

    /**
     * 设置空数据视图和页面刷新功能绑定
     *
     * @param viewModel 页面数据模型
     * @param emptyView 空数据视图
     */
    protected void setupEmptyView(RefreshViewModel viewModel, EmptyView emptyView) {
        // Uses the full listener rather than the adapter class so that all three states can be
        // mapped; finishing is left to the listener that setupRefresh adds.
        viewModel.addOnRefreshListener(new RefreshViewModel.OnRefreshListener() {

            @Override
            public void onLoading() {
                emptyView.setStatus(EmptyView.Status.LOADING);
            }

            @Override
            public void onSuccess() {
                emptyView.setStatus(EmptyView.Status.SUCCESS);
            }

            @Override
            public void onError() {
                emptyView.setStatus(EmptyView.Status.ERROR);
            }

            @Override
            public void onFinished() {
                // do nothing
            }
        });
    }
}
