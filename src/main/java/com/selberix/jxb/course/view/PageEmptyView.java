/*
 * A full-page placeholder that inflates a layout with loading, error and success children and
 * switches among them through setStatus. It also toggles its own visibility: it shows itself while
 * loading or after an error, and on success hides itself along with every child, so the page
 * content beneath becomes visible.
 */
package com.selberix.jxb.course.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.selberix.jxb.course.R;

public class PageEmptyView extends FrameLayout implements EmptyView {

    private View mLoadingView;
    private View mErrorView;
    private View mSuccessView;

    /**
     * Null until setStatus is first called.
     */
    private Status mStatus;

    public PageEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public PageEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.xd_course_page_empty_view, this);

        // Children are found by the ids from the EmptyView getters, which must match views in the
        // inflated layout.
        mLoadingView = findViewById(getLoadingViewId());
        mErrorView = findViewById(getErrorViewId());
        mSuccessView = findViewById(getSuccessViewId());
    }

    public Status getStatus() {
        return mStatus;
    }

    @Override
    public void setStatus(Status status) {
        switch (status) {

            case LOADING:
                setVisibility(VISIBLE);
                mLoadingView.setVisibility(VISIBLE);
                mErrorView.setVisibility(GONE);
                mSuccessView.setVisibility(GONE);
                break;

            case ERROR:
                setVisibility(VISIBLE);
                mLoadingView.setVisibility(GONE);
                mErrorView.setVisibility(VISIBLE);
                mSuccessView.setVisibility(GONE);
                break;

            case SUCCESS:
                // On success the frame is GONE, so it takes no layout space; the success child is
                // also hidden rather than shown.
                setVisibility(GONE);
                mLoadingView.setVisibility(GONE);
                mErrorView.setVisibility(GONE);
                mSuccessView.setVisibility(GONE);
                break;
        }
        mStatus = status;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.empty_view_loading_view;
    }


    @Override
    public int getErrorViewId() {
        return R.id.empty_view_error_view;
    }

    @Override
    public int getSuccessViewId() {
        return R.id.empty_view_success_view;
    }
}
