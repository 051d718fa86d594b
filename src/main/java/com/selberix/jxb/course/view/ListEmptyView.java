/*
 * A frame that inflates a layout holding loading, error and success children and shows exactly one
 * of them according to the status passed to setStatus. The three children are looked up once in
 * the constructor by the ids the EmptyView getters return, so those ids must exist in the inflated
 * layout.
 */
package com.selberix.jxb.course.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.selberix.jxb.course.R;

public class ListEmptyView extends FrameLayout implements EmptyView {

    private View mLoadingView;
    private View mErrorView;
    private View mSuccessView;

    /**
     * Null until the first setStatus call; getStatus returns it as is.
     */
    private Status mStatus;

    public ListEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public ListEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's views directly under the frame.
        inflate(context, R.layout.xd_course_list_empty_view, this);

        mLoadingView = findViewById(getLoadingViewId());
        mErrorView = findViewById(getErrorViewId());
        mSuccessView = findViewById(getSuccessViewId());
    }

    public Status getStatus() {
        return mStatus;
    }

    @Override
    public void setStatus(Status status) {
        // Each branch sets all three children so the previous status leaves nothing visible
        // behind; the frame itself keeps its own visibility.
        switch (status) {

            case LOADING:
                mLoadingView.setVisibility(VISIBLE);
                mErrorView.setVisibility(GONE);
                mSuccessView.setVisibility(GONE);
                break;

            case ERROR:
                mLoadingView.setVisibility(GONE);
                mErrorView.setVisibility(VISIBLE);
                mSuccessView.setVisibility(GONE);
                break;

            case SUCCESS:
                mLoadingView.setVisibility(GONE);
                mErrorView.setVisibility(GONE);
                mSuccessView.setVisibility(VISIBLE);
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
