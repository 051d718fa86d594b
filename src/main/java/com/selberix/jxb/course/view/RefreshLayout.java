/*
 * Contract for a container whose refresh can be started, stopped, enabled, disabled and queried,
 * with a listener notified of refreshes.
 */
package com.selberix.jxb.course.view;

public interface RefreshLayout {

    /**
     * 触发刷新操作
     */
    void startRefresh();

    void stopRefresh();

    void disableRefresh();

    void enableRefresh();

    boolean isRefreshing();

    void addOnRefreshListener(OnRefreshListener listener);

    interface OnRefreshListener {

        void onRefresh();
    }
}
