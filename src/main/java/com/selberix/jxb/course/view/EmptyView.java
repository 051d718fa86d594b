/*
 * Contract for a view with loading, success and error states: it supplies each state's view id and
 * accepts the current Status.
 */
package com.selberix.jxb.course.view;

import android.support.annotation.IdRes;

public interface EmptyView {

    @IdRes
    int getLoadingViewId();

    @IdRes
    int getSuccessViewId();

    @IdRes
    int getErrorViewId();

    void setStatus(Status status);

    enum Status {
        SUCCESS,
        LOADING,
        ERROR
    }
}
