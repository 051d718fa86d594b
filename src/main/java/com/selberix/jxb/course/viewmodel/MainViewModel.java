/*
 * Holds the search hint for observers: setSearchHint posts a new hint, and refresh loads nothing.
 */
package com.selberix.jxb.course.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

public class MainViewModel extends RefreshViewModel {
  private MutableLiveData<String> searchHintLiveData = new MutableLiveData<>();

  public MainViewModel() {
    super();
  }

  @Override public void refresh() {

  }

  public LiveData<String> getSearchHint() {
    return searchHintLiveData;
  }

  public void setSearchHint(String searchHint) {
    // postValue lets callers set the hint from any thread.
    searchHintLiveData.postValue(searchHint);
  }
}
