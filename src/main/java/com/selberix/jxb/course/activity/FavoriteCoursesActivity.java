/*
 * Lists the user's favourite courses in a paginated RecyclerView. A tap opens the course's detail
 * screen, and a long press asks for confirmation before removing the course from favourites. init
 * builds the adapter first, because the click subscriptions and the LiveData observer all use
 * mFavoriteCourseAdapter. It then requests the first load, and onResume requests another on every
 * return.
 */
package com.selberix.jxb.course.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.adapter.FavoriteCourseAdapter;
import com.selberix.jxb.course.databinding.XdCourseActivityFavoriteCoursesBinding;
import com.selberix.jxb.course.factory.ClickFactory;
import com.selberix.jxb.course.factory.DialogFactory;
import com.selberix.jxb.course.factory.DividerFactory;
import com.selberix.jxb.course.model.Course;
import com.selberix.jxb.course.viewmodel.FavoriteCourseViewModel;

public class FavoriteCoursesActivity extends BasePageActivity {

    private XdCourseActivityFavoriteCoursesBinding binding;
    private FavoriteCourseAdapter mFavoriteCourseAdapter;
    private FavoriteCourseViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.xd_course_activity_favorite_courses);
        init();
    }

    private void init() {
        setupBackAndTitle("收藏课程");

        mViewModel = initViewModel(FavoriteCourseViewModel.class);

        // initView must come first; initEvent and initData dereference mFavoriteCourseAdapter,
        // which is null until initView creates it.
        initView();
        initEvent();
        initData();

        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each return, so a course unfavourited on its detail screen leaves the list.
        refresh();
    }

    private void initEvent() {
        // The subscriber receives the clicked position and looks the course up in the adapter
        // again, instead of holding a reference to it.
        ClickFactory.create(mFavoriteCourseAdapter).subscribe(position -> {
            Course course = mFavoriteCourseAdapter.getItem(position);
            // A position with no course behind it is ignored rather than starting the detail
            // screen with no id.
            if (course == null) {
                return;
            }
            Intent intent = new Intent(this, CourseDetailActivity.class);
            // The detail screen receives only the course id under its own extra key.
            intent.putExtra(CourseDetailActivity.EXTRA_COURSE_ID, course.getId());
            startActivity(intent);
        });

        ClickFactory.createLong(mFavoriteCourseAdapter).subscribe(position -> {
            Course course = mFavoriteCourseAdapter.getItem(position);
            if (course == null) {
                return;
            }
            DialogFactory.confirm(getActivity(), "是否要取消收藏课程?")
                    .subscribe(confirmed -> {
                        // Removal happens only when the dialog reports true; cancelling does
                        // nothing.
                        if (confirmed) {
                            mViewModel.removeFavoriteCourse(course);
                        }
                    });
        });
    }

    private void initData() {
        mViewModel.getFavoriteCourses().observe(this, resource -> {
            // Every resource emitted by the view model's LiveData goes straight to the adapter.
            mFavoriteCourseAdapter.submitResource(resource);
        });
    }

    private void initView() {
        mFavoriteCourseAdapter = new FavoriteCourseAdapter();
        binding.rvFavoriteCourses.setLayoutManager(new LinearLayoutManager(this));
        binding.rvFavoriteCourses.addItemDecoration(DividerFactory.createMarginVertical());
        binding.rvFavoriteCourses.setAdapter(mFavoriteCourseAdapter);
        // Passes the view model, adapter, refresh layout and list to BasePageActivity for paging,
        // after the adapter is attached to the list.
        setupPagination(mViewModel, mFavoriteCourseAdapter, binding.refreshLayout, binding.rvFavoriteCourses);
    }
}
