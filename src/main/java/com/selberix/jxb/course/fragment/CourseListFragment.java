/*
 * Shows a paged list of courses for one school type, grade and subject, which are read from the
 * arguments built by newInstance. onCreate copies the arguments into fields. Once the activity
 * exists, init hands them to the fragment-scoped view model, builds the adapter, registers the
 * click and data observers and starts a refresh. Paging and pull-to-refresh are wired by the
 * inherited setupPagination, and a course click opens that course's detail screen by id.
 */
package com.selberix.jxb.course.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.activity.CourseDetailActivity;
import com.selberix.jxb.course.adapter.CourseListAdapter;
import com.selberix.jxb.course.databinding.XdCourseFragmentCourseListBinding;
import com.selberix.jxb.course.factory.ClickFactory;
import com.selberix.jxb.course.factory.DividerFactory;
import com.selberix.jxb.course.model.Course;
import com.selberix.jxb.course.model.SchoolType;
import com.selberix.jxb.course.viewmodel.CourseListViewModel;

public class CourseListFragment extends PageFragment {

    public static final String TAG = "CourseListFragment";
    /**
     * Each key is prefixed with TAG, giving for example CourseListFragment.extra.GRADE_ID.
     */
    public static final String EXTRA_GRADE_ID = TAG + ".extra.GRADE_ID";
    public static final String EXTRA_SUBJECT_ID = TAG + ".extra.SUBJECT_ID";
    public static final String EXTRA_SCHOOL_TYPE = TAG + ".extra.SCHOOL_TYPE";
    private CourseListViewModel mViewModel;
    private XdCourseFragmentCourseListBinding binding;
    private String gradeId;
    private String subjectId;
    private SchoolType schoolType;
    private CourseListAdapter mCourseListAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null and are passed to the view model as null.
        if (getArguments() != null) {
            gradeId = getArguments().getString(EXTRA_GRADE_ID);
            subjectId = getArguments().getString(EXTRA_SUBJECT_ID);
            // SchoolType travels through the Bundle as a Serializable, so it is cast back here.
            schoolType = (SchoolType) getArguments().getSerializable(EXTRA_SCHOOL_TYPE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.xd_course_fragment_course_list, container, false);
        return binding.getRoot();
    }

    public static CourseListFragment newInstance(SchoolType schoolType, String gradeId,
            String subjectId) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_SCHOOL_TYPE, schoolType);
        args.putString(EXTRA_GRADE_ID, gradeId);
        args.putString(EXTRA_SUBJECT_ID, subjectId);
        CourseListFragment fragment = new CourseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        mViewModel = initViewModel(CourseListViewModel.class);
        // The filter values are set before the refresh at the end of init starts any load.
        mViewModel.init(schoolType, gradeId, subjectId);
        // initView creates mCourseListAdapter, which initEvent and initData both use, so it runs
        // first.
        initView();
        initEvent();
        initData();
        refresh();
    }

    private void initEvent() {
        ClickFactory.create(mCourseListAdapter)
                .subscribe(position -> {
                    // A null course opens nothing.
                    Course course = mCourseListAdapter.getItem(position);
                    if (course != null) {
                        Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                        intent.putExtra(CourseDetailActivity.EXTRA_COURSE_ID, course.getId());
                        startActivity(intent);
                    }
                });
    }

    private void initData() {
        mViewModel.getCourses()
                .observe(this, result -> mCourseListAdapter.submitResource(result));
    }

    private void initView() {
        mCourseListAdapter = new CourseListAdapter();
        binding.rvCourses.setAdapter(mCourseListAdapter);
        binding.rvCourses.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvCourses.addItemDecoration(DividerFactory.createMarginVertical());
        // Uses mViewModel, so initView must run after the view model lookup in init.
        setupPagination(mViewModel, mCourseListAdapter, binding.refreshLayout, binding.rvCourses);
    }

    @Override
    public void onDestroyView() {
        // mViewModel is still null if the view is torn down before onActivityCreated has run init.
        if (mViewModel != null) {
            // init runs again for each new view, so without this each new view would add another
            // observer to the same LiveData.
            mViewModel.getCourses().removeObservers(this);
        }
        super.onDestroyView();
    }
}
