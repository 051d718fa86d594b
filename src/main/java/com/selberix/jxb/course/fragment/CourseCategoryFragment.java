/*
 * Shows course categories as a menu of school-level entries next to groups of course tags for the
 * chosen entry. refresh asks the fragment-scoped view model for the menu. When the menu arrives,
 * the first entry's school type starts a tag load, and a menu click loads tags for that entry's
 * school type. The activity-scoped MainViewModel supplies the search hint, which is shown in the
 * search bar and passed to the search screen.
 */
package com.selberix.jxb.course.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.selberix.jxb.course.R;
import com.selberix.jxb.course.activity.GradeCourseActivity;
import com.selberix.jxb.course.activity.SearchActivity;
import com.selberix.jxb.course.adapter.CourseCategoryMenuAdapter;
import com.selberix.jxb.course.adapter.CourseTagGroupAdapter;
import com.selberix.jxb.course.databinding.XdCourseFragmentCourseCategoryBinding;
import com.selberix.jxb.course.factory.ClickFactory;
import com.selberix.jxb.course.factory.EmptyViewFactory;
import com.selberix.jxb.course.model.CourseCategoryItem;
import com.selberix.jxb.course.model.CourseTag;
import com.selberix.jxb.course.viewmodel.CourseCategoryViewModel;
import com.selberix.jxb.course.viewmodel.MainViewModel;

import java.util.List;

public class CourseCategoryFragment extends RefreshFragment {

    private XdCourseFragmentCourseCategoryBinding binding;
    private CourseCategoryViewModel mViewModel;
    private MainViewModel mMainViewModel;
    private CourseCategoryMenuAdapter mCategoryMenuAdapter;
    private CourseTagGroupAdapter mCourseTagGroupAdapter;
    private TextView tvSearchHint;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedinstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.xd_course_fragment_course_category, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after both the view and the host activity exist, so the activity-scoped
        // MainViewModel can be fetched in init.
        init();
    }

    private void init() {
        mViewModel = initViewModel(CourseCategoryViewModel.class);
        // Activity-scoped, so when DiscoveryCoursesFragment shares this activity it gets the same
        // instance and its hint reaches this screen.
        mMainViewModel = initViewModel(getActivity(), MainViewModel.class);
        ClickFactory.create(binding.getRoot()
                .findViewById(R.id.iv_toolbar_back))
                .subscribe(v -> {
                    // The click can arrive after the fragment has been detached, when getActivity
                    // returns null.
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                });
        // initView must come first because it creates the adapters and tvSearchHint that the
        // observers in initData and the listeners in initEvent use.
        initView();
        initData();
        initEvent();
    }

    private void initData() {
        mViewModel.getCategoryMenusLiveData()
                .observe(this, result -> {
                    if (result != null && result.isSuccess()) {
                        List<CourseCategoryItem> courseCategoryItems = result.getData();
                        mCategoryMenuAdapter.setNewData(courseCategoryItems);
                        // Only a non-empty menu starts a tag load, and it uses the first entry's
                        // school type.
                        if (courseCategoryItems != null && courseCategoryItems.size() > 0) {
                            mViewModel.loadCourseTag(courseCategoryItems.get(0).getSchoolType());
                        }
                    }
                });
        mViewModel.getCourseTagGroupsLiveData()
                .observe(this, result -> mCourseTagGroupAdapter.submitResource(result));
        mMainViewModel.getSearchHint()
                .observe(this, searchHint -> {
                    // An empty hint is ignored, so the last non-empty hint stays in the search
                    // bar.
                    if (!StringUtils.isEmpty(searchHint)) {
                        if (tvSearchHint != null) {
                            tvSearchHint.setHint(searchHint);
                        }
                    }
                });
        // Starts the first menu load; its result reaches the menu observer registered above.
        refresh();
    }

    private void initEvent() {
        mCategoryMenuAdapter
                .setOnItemClickListener((adapter, view, position) -> {
                    // A null item is ignored, so no tag load starts.
                    CourseCategoryItem item = mCategoryMenuAdapter.getItem(position);
                    if (item != null) {
                        mViewModel.loadCourseTag(item.getSchoolType());
                    }
                });
        ClickFactory.createChild(mCourseTagGroupAdapter)
                .subscribe(event -> {
                    // Only clicks on the tag text open the grade course screen, with the clicked
                    // adapter's data and the chosen tag; other child views are ignored.
                    if (event.view.getId() == R.id.tv_course_tag) {
                        CourseTag courseTag =
                                (CourseTag) event.adapter.getItem(event.position);
                        if (courseTag != null) {
                            GradeCourseActivity.launch(getContext(),
                                    event.adapter.getData(), courseTag);
                        }
                    }
                });

        ClickFactory
                .create(binding.getRoot().findViewById(R.id.search_bar))
                .subscribe(v -> SearchActivity.launch(getContext(), tvSearchHint.getHint()));

        // Links binding.emptyView to mViewModel through the inherited helper.
        setupEmptyView(mViewModel, binding.emptyView);
    }

    @Override
    public void refresh() {
        // Reloads only the menu; the tags follow through the menu observer, using the first
        // entry's school type.
        mViewModel.refresh();
    }

    private void initView() {
        mCategoryMenuAdapter = new CourseCategoryMenuAdapter();
        binding.rvCourseCategoryMenu.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvCourseCategoryMenu.setAdapter(mCategoryMenuAdapter);
        mCourseTagGroupAdapter = new CourseTagGroupAdapter();
        mCourseTagGroupAdapter.bindToRecyclerView(binding.rvCourseTagGroup);
        mCourseTagGroupAdapter.setEmptyView(EmptyViewFactory.create(getContext()));
        binding.rvCourseTagGroup.setAdapter(mCourseTagGroupAdapter);
        binding.rvCourseTagGroup.setLayoutManager(new LinearLayoutManager(getContext()));
        // Read later by the hint observer and by the search bar click, which passes its current
        // hint on.
        tvSearchHint = (TextView) binding.getRoot().findViewById(R.id.tv_search_key);
    }

    public CourseCategoryFragment() {
    }

    /**
     * Takes no arguments; all content comes from the view models.
     */
    public static CourseCategoryFragment newInstance() {
        return new CourseCategoryFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Observers are owned by the fragment, which outlives its view. init runs again for each
        // new view, so without this each LiveData would gain another observer each time.
        mViewModel.getCategoryMenusLiveData().removeObservers(this);
        mViewModel.getCourseTagGroupsLiveData().removeObservers(this);
        mMainViewModel.getSearchHint().removeObservers(this);
    }
}
