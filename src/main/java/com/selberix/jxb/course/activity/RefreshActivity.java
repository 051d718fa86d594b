/*
 * Base for screens whose pull-to-refresh view is driven by a view model. setupRefresh links the
 * layout's pull gesture to the model's refresh and stops the layout's animation when the model
 * reports that it has finished.
 */
package com.selberix.jxb.course.activity;

import com.selberix.jxb.course.view.RefreshLayout;
import com.selberix.jxb.course.viewmodel.RefreshViewModel;

public abstract class RefreshActivity extends BaseActivity {

    private RefreshLayout mRefreshLayout;

    public void setupRefresh(RefreshViewModel viewModel, RefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
        refreshLayout.addOnRefreshListener(viewModel::refresh);
        viewModel.addOnRefreshListener(new RefreshViewModel.OnRefreshListenerAdapter() {
            @Override
            public void onFinished() {
                refreshLayout.stopRefresh();
            }
        });
    }

    /**
     * Starts a refresh on the layout registered by setupRefresh; before that call it does nothing.
     */
    public void refresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.startRefresh();

        }
    }
}
