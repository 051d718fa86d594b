/*
 * Paging adapter that takes loading results as Resource objects and either replaces its whole list
 * or merges a page into it. submitResource routes each status to an action, and merges go through
 * submitItems. submitItems replaces equal items in place, appends new ones, re-sorts with compare,
 * then refreshes the list and the load-more state. An attached EmptyView follows the same status.
 */
package com.selberix.jxb.course.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.selberix.jxb.course.model.Pagination;
import com.selberix.jxb.course.model.Resource;
import com.selberix.jxb.course.view.EmptyView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * use submit items to manage data
 */


public abstract class BasePageAdapter<T, K extends SuperViewHolder> extends BaseAdapter<T, K> {
    public static final String TAG = "BasePageAdapter";
    /**
     * Alias of the library's data list. It is re-read after every setNewData so merges write into
     * the list the adapter is actually showing.
     */
    private List<T> mData = getData();
    private EmptyView mEmptyView;
    /**
     * Delegates to compare, which subclasses can override. The default of 0 leaves the order
     * unchanged because Collections.sort is stable.
     */
    private Comparator<T> mComparator = this::compare;

    public BasePageAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BasePageAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BasePageAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    protected int compare(T before, T later) {
        return 0;
    }

    //correspondingly to replace or add the items
    private void addOrReplace(Collection<T> items) {
        for (T t : items) {
            //find the index;
            int index = mData.indexOf(t);
            if (index != -1) {
                mData.set(index, t);
            } else {
                mData.add(t);
            }

        }
    }


    public void submitItems(Collection<T> items, boolean isLastPage) {
        // observeOn runs the merge, the sort and the notify on the main thread.
        Observable.just(items)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(t -> {
                    addOrReplace(t);
                    Collections.sort(mData, mComparator);
                })
                .subscribe(t -> {
                    notifyDataSetChanged();
                    if (isLastPage) {
                        loadMoreEnd();
                    } else {
                        loadMoreComplete();
                    }
                });
    }

    public void submitItem(T data) {
        if (data != null) {
            // A single submitted item is never treated as the last page.
            submitItems(Collections.singleton(data), false);
        }
    }


    public void submitResource(Resource<List<T>> listResource) {
        notifyEmptyViewStatus(listResource.getStatus());
        if (listResource.getStatus() == Resource.Status.LOADING) {
            // Loading starts from an empty list, so rows from the previous load are not shown
            // while waiting.
            setNewData(new ArrayList<>());
            mData = getData();
        } else if (listResource.getStatus() == Resource.Status.ERROR) {
            loadMoreFail();
        } else if (listResource.getStatus() == Resource.Status.SUCCESS) {
            List<T> listItems = listResource.getData();
            // a page with fewer than 15 items is the last one
            boolean isLastPage = listItems == null || listItems.size() < Pagination.DEFAULT_PAGE_SIZE;
            if (listResource.isReplace()) {
                // Replace mode swaps in the page as it is, null included, and ends load-more only
                // when the page is short.
                setNewData(listResource.getData());
                mData = getData();
                if (isLastPage) {
                    loadMoreEnd();
                }
            } else {
                // Null data is merged as an empty list, so the load-more state is still updated.
                submitItems(listItems == null ? Collections.<T>emptyList() : listItems, isLastPage);
            }
        }
    }


    private void notifyEmptyViewStatus(Resource.Status status) {
        if (mEmptyView == null) {
            return;
        }
        switch (status) {
            case LOADING:
                mEmptyView.setStatus(EmptyView.Status.LOADING);
                break;
            case SUCCESS:
                mEmptyView.setStatus(EmptyView.Status.SUCCESS);
                break;
            case ERROR:
                mEmptyView.setStatus(EmptyView.Status.ERROR);
                break;
        }
    }

    public void setEmptyView(EmptyView emptyView) {
        // The EmptyView serves both as a status target and as the library's empty view, so it must
        // be a View.
        if (!(emptyView instanceof View)) {
            throw new IllegalArgumentException("EmptyView must be subclass of View");
        }
        mEmptyView = emptyView;
        setEmptyView((View) emptyView);
    }
}
