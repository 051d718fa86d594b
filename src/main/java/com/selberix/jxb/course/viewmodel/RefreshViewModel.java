/*
 * Keeps a list of refresh listeners for view models that reload their data through refresh().
 * Subclasses implement refresh() and report progress with notifyRefreshStart, then with either
 * notifyRefreshSuccess or notifyRefreshError. For each outcome, every listener gets onSuccess or
 * onError, immediately followed by onFinished. handleError gives Rx subscribers an error callback
 * that ends in the error notification, and onCleared drops all listeners.
 */
package com.selberix.jxb.course.viewmodel;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public abstract class RefreshViewModel extends BaseViewModel {

    public interface OnRefreshListener {

        void onSuccess();

        void onError();

        void onLoading();

        void onFinished();
    }

    /**
     * Empty implementations of all four callbacks, so a listener can override only the ones it
     * needs.
     */
    public static class OnRefreshListenerAdapter implements OnRefreshListener {

        @Override
        public void onSuccess() {
        }

        @Override
        public void onError() {
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onFinished() {

        }
    }

    private List<OnRefreshListener> mOnRefreshListeners = new ArrayList<>();

    public abstract void refresh();

    public void addOnRefreshListener(@NonNull OnRefreshListener listener) {
        mOnRefreshListeners.add(listener);
    }

    protected void notifyRefreshStart(){
        for (OnRefreshListener listener : mOnRefreshListeners) {
            listener.onLoading();
        }
    }

    protected void notifyRefreshSuccess() {
        for (OnRefreshListener listener : mOnRefreshListeners) {
            listener.onSuccess();
            listener.onFinished();
        }
    }

    protected void notifyRefreshError() {
        for (OnRefreshListener listener : mOnRefreshListeners) {
            listener.onError();
            listener.onFinished();
        }
    }

    protected Action1<Throwable> handleError() {
        return t -> {
            // A null throwable skips printing but still notifies listeners of the error.
            if (t != null) {
                t.printStackTrace();
            }
            notifyRefreshError();
        };
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Removes every listener so none is called after the view model is cleared.
        mOnRefreshListeners.clear();
    }
}
