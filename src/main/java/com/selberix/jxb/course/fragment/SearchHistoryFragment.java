/*
 * Shows stored search queries as a two-column grid of tags. Tapping a tag passes its query to the
 * host activity, and a button clears all history. The SearchViewModel is requested through
 * initViewModel with the host activity, the same call SearchResultFragment makes, and its instance
 * is logged. The grid is filled only by the search-history LiveData observer.
 */
package com.selberix.jxb.course.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.adapter.SearchHistoryTagAdapter;
import com.selberix.jxb.course.common.rxjava.ScheduleTransformer;
import com.selberix.jxb.course.databinding.XdCourseFragmentSearchHistoryBinding;
import com.selberix.jxb.course.factory.ClickFactory;
import com.selberix.jxb.course.factory.DividerFactory;
import com.selberix.jxb.course.model.SearchHistory;
import com.selberix.jxb.course.viewmodel.SearchViewModel;

public class SearchHistoryFragment extends RefreshFragment {

    public static final String TAG = "SearchHistoryFragment";

    private SearchHistoryTagAdapter mSearchHistoryTagAdapter;
    private SearchViewModel mViewModel;
    private XdCourseFragmentSearchHistoryBinding binding;

    public static SearchHistoryFragment newInstance() {
        return new SearchHistoryFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.xd_course_fragment_search_history, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        // The activity is passed in as an argument, unlike the single-argument form that
        // OrdersFragment uses.
        mViewModel = initViewModel(getActivity(), SearchViewModel.class);
        Log.i(TAG, "SearchViewModel:" + mViewModel);
        initView();
        initEvent();
        initData();
    }

    /**
     * Clearing history returns a Completable that is run through the scheduling transformer. Its
     * success callback is empty, so the grid is not touched here and changes only through the
     * history observer; a failure is only logged.
     */
    private void initEvent() {
        // 标签点击事件
        ClickFactory.create(mSearchHistoryTagAdapter).subscribe(position -> {
            SearchHistory model = mSearchHistoryTagAdapter.getItem(position);
            // The tap does nothing unless an item exists at that position and the host activity
            // implements SearchListener.
            if (model != null && getActivity() instanceof SearchListener) {
                ((SearchListener) getActivity()).onSearch(model.getQuery());
            }
        });
        // 清空历史搜索
        ClickFactory.create(binding.btnClearHistory).subscribe(v ->
                mViewModel.clearSearchHistory()
                        // 应用线程调度
                        .compose(ScheduleTransformer.applyCompletable())
                        // 监听数据删除完成
                        .subscribe(() -> {

                        }, throwable -> Log.e(TAG, "clearSearchHistory failed", throwable)));
    }

    private void initView() {
        mSearchHistoryTagAdapter = new SearchHistoryTagAdapter();
        // Span count 2 puts two tags on each row, with 12.0F grid spacing between them.
        binding.rvSearchHistory.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.rvSearchHistory.addItemDecoration(DividerFactory.createGrid(12.0F));
        binding.rvSearchHistory.setAdapter(mSearchHistoryTagAdapter);
    }

    private void initData() {
        // No load is started here; the tags show whatever the history LiveData emits.
        mViewModel.getSearchHistories().observe(this, resource ->
                mSearchHistoryTagAdapter.submitResource(resource));
    }

    /**
     * Implemented by the host activity; the fragment checks with instanceof before casting, so a
     * host that does not implement it just gets no callback.
     */
    public interface SearchListener {
        /**
         * 标签搜索事件
         */
        void onSearch(String query);
    }
}
