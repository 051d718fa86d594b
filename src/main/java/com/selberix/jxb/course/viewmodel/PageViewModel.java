/*
 * Adds paging to RefreshViewModel. refresh and loadMore each build a new snapshot (reset, or the
 * committed current page moved on by increase) and pass it to the subclass's loadData. The
 * subclass calls loadSuccess to commit the snapshot as current, so after a failed load current is
 * unchanged and the next loadMore requests the same page again.
 */
package com.selberix.jxb.course.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.selberix.jxb.course.adapter.BasePageAdapter;
import com.selberix.jxb.course.model.Pagination;
import com.selberix.jxb.course.model.Resource;

import rx.functions.Action1;

abstract public class PageViewModel extends RefreshViewModel {
  /**
   * current is the last page committed by loadSuccess; snapshot is the page of the latest request.
   */
  private Pagination current = Pagination.create();
  private Pagination snapshot = Pagination.create();
  private BasePageAdapter mPageAdapter;

  public PageViewModel() {
    super();
  }

  public Pagination getPagination() {
    return snapshot;
  }

  protected abstract void loadData(Pagination pagination);

  @Override public void refresh() {
    snapshot = Pagination.create();
    snapshot.reset();
    loadData(snapshot);
  }

  public void loadMore() {
    snapshot = Pagination.create();
    snapshot.set(current).increase();
    loadData(snapshot);
  }

  protected void loadSuccess() {
    current.set(snapshot);
    if (snapshot.isFirst()) {
      notifyRefreshSuccess();
    }
  }

  protected <T> Action1<Throwable> handleError(MutableLiveData<Resource<T>> liveData) {
    return e -> {
      notifyRefreshError();
      liveData.postValue(Resource.error(e.getMessage()));
    };
  }

  public void bindPageAdapter(BasePageAdapter pageAdapter) {
    this.mPageAdapter = pageAdapter;
  }

  /**
   * Removes the first equal item from the bound adapter; with no adapter or no match, nothing
   * happens.
   */
  protected void removeItem(Object item) {
    if (mPageAdapter != null) {
      int i = mPageAdapter.getData().indexOf(item);
      if (i != -1) {
        mPageAdapter.remove(i);
      }
    }
  }
}
