/*
 * Lists course search results with load-more paging and opens a course's detail page on tap.
 * Although it extends PageFragment, it wires the adapter by hand rather than through
 * setupPagination. As a result, no refresh layout or finish listener is connected, only the empty
 * view and load-more. Results come from the SearchViewModel's search-results LiveData, and this
 * fragment itself never starts a search.
 */
package com.selberix.jxb.course.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.activity.CourseDetailActivity;
import com.selberix.jxb.course.adapter.CourseListAdapter;
import com.selberix.jxb.course.databinding.XdCourseFragmentSearchResultBinding;
import com.selberix.jxb.course.factory.ClickFactory;
import com.selberix.jxb.course.factory.DividerFactory;
import com.selberix.jxb.course.factory.EmptyViewFactory;
import com.selberix.jxb.course.factory.LoadMoreViewFactory;
import com.selberix.jxb.course.model.Course;
import com.selberix.jxb.course.viewmodel.SearchViewModel;

public class SearchResultFragment extends PageFragment {

    public static final String TAG = "SearchResultFragment";

    private CourseListAdapter mCourseListAdapter;
    private SearchViewModel mViewModel;
    private XdCourseFragmentSearchResultBinding binding;

    public static SearchResultFragment newInstance() {
        return new SearchResultFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.xd_course_fragment_search_result, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        // Requested with the host activity, the same call SearchHistoryFragment makes.
        mViewModel = initViewModel(getActivity(), SearchViewModel.class);
        Log.i(TAG, "SearchViewModel:" + mViewModel);
        initView();
        initEvent();
        initData();
    }

    private void initEvent() {
        // 课程列表点击事件
        ClickFactory.create(mCourseListAdapter).subscribe(position -> {
            Course course = mCourseListAdapter.getItem(position);
            // Clicks for which the adapter returns no course are ignored.
            if (course == null) return;
            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
            // The course id is the only data handed over; the detail screen reads it back through
            // EXTRA_COURSE_ID.
            intent.putExtra(CourseDetailActivity.EXTRA_COURSE_ID, course.getId());
            // If a CourseDetailActivity is already in the task, the activities above it are closed
            // rather than another detail page being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
    }

    private void initData() {
        mViewModel.getSearchResults().observe(this, mCourseListAdapter::submitResource);
    }

    private void initView() {
        mCourseListAdapter = new CourseListAdapter();
        // Bound first, in the same order setupPagination uses, before the empty view and load-more
        // listener are set.
        mCourseListAdapter.bindToRecyclerView(binding.rvSearchResult);
        mCourseListAdapter.setEmptyView(EmptyViewFactory.create(getContext()));
        binding.rvSearchResult.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvSearchResult.addItemDecoration(DividerFactory.createVertical(8.0F));
        binding.rvSearchResult.setAdapter(mCourseListAdapter);
        // Scrolling to the end calls mViewModel.loadMore; new pages arrive through the
        // search-results observer.
        mCourseListAdapter.setOnLoadMoreListener(() -> mViewModel.loadMore(), binding.rvSearchResult);
        mCourseListAdapter.setLoadMoreView(LoadMoreViewFactory.create());
    }
}
