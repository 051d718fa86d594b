/*
 * Runs course searches page by page and keeps the user's search history, publishing both through
 * LiveData wrapped in Resource. search() stores the term in history, keeps it in query and calls
 * refresh(); loadData reads query together with the requested pagination. A finished history save
 * triggers refreshSearchHistory, so the history list is reloaded. clearSearchHistory hands back a
 * Completable that does nothing until the caller subscribes.
 */
package com.selberix.jxb.course.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.selberix.jxb.course.common.rxjava.ScheduleTransformer;
import com.selberix.jxb.course.model.Course;
import com.selberix.jxb.course.model.Pagination;
import com.selberix.jxb.course.model.Resource;
import com.selberix.jxb.course.model.SearchHistory;
import com.selberix.jxb.course.repository.CourseRepository;

import java.util.Collections;
import java.util.List;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchViewModel extends PageViewModel {
    private final MutableLiveData<Resource<List<SearchHistory>>> searchHistoryLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<List<Course>>> searchResultLiveData = new MutableLiveData<>();

    private final CourseRepository mCourseRepository = CourseRepository.newInstance();

    private String query;

    public LiveData<Resource<List<SearchHistory>>> getSearchHistories() {
        return searchHistoryLiveData;
    }

    public LiveData<Resource<List<Course>>> getSearchResults() {
        return searchResultLiveData;
    }

    @Override
    protected void loadData(Pagination pagination) {
        // Only the first page posts a loading state, so it is posted once per new search rather
        // than for every further page.
        if (pagination.isFirst()) {
            searchResultLiveData.postValue(Resource.loading());
        }

        mCourseRepository.searchCourses(query, pagination)
                .compose(ScheduleTransformer.applySingle())
                .subscribe(list -> {
                    searchResultLiveData.postValue(Resource.success(list, pagination.isFirst()));
                    loadSuccess();
                }, handleError(searchResultLiveData));
    }

    /**
     * 刷新搜索历史
     */
    public void refreshSearchHistory() {
        mCourseRepository.getSearchHistory(getUserId(), 10)
                .compose(ScheduleTransformer.applySingle())
                .subscribe(list -> {
                    searchHistoryLiveData.postValue(Resource.success(list));
                }, handleError(searchHistoryLiveData));
    }

    public void search(String query) {
        saveQueryHistory(query);

        // loadData reads this field, so it is assigned before refresh() is called.
        this.query = query;
        refresh();
    }

    private void saveQueryHistory(String query) {
        mCourseRepository.saveSearchHistory(getUserId(), query)
                .compose(ScheduleTransformer.applyCompletable())
                .subscribe(this::refreshSearchHistory, handleError(searchHistoryLiveData));
    }

    public Completable clearSearchHistory() {
        return mCourseRepository.clearSearchHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(() -> {
                    // After the clear completes, an empty list is posted as success, with true as
                    // the second argument, as a first-page search result is.
                    searchHistoryLiveData.postValue(Resource.success(Collections.emptyList(), true));
                });
    }
}
