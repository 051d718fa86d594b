/*
 * Adapts SwipeRefreshLayout to RefreshLayout by registering itself as the swipe listener and
 * forwarding both swipe gestures and startRefresh calls to one RefreshLayout listener.
 */
package com.selberix.jxb.course.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.selberix.jxb.course.R;

public class SmartRefreshLayout extends SwipeRefreshLayout
        implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout {

    private RefreshLayout.OnRefreshListener onRefreshListener;

    public SmartRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);
        setColorSchemeResources(R.color.xdCourseColorPrimary);
    }

    @Override
    public void startRefresh() {
        if (isRefreshing()) return;
        // setRefreshing(true) only shows the spinner and does not fire the swipe listener, so the
        // listener is called directly; the isRefreshing guard keeps a second call from firing it
        // twice.
        setRefreshing(true);
        triggerRefresh();
    }

    @Override
    public void stopRefresh() {
        setRefreshing(false);
    }

    @Override
    public void disableRefresh() {
        setEnabled(false);
    }

    @Override
    public void enableRefresh() {
        setEnabled(true);
    }

    @Override
    public void addOnRefreshListener(RefreshLayout.OnRefreshListener refreshListener) {
        // Replaces any earlier listener; only one is kept.
        this.onRefreshListener = refreshListener;
    }

    @Override
    public void onRefresh() {
        triggerRefresh();
    }

    private void triggerRefresh() {
        // With no listener the spinner still shows until stopRefresh is called.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }
}
