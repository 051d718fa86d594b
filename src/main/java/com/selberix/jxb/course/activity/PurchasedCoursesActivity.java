/*
 * Lists the user's purchased courses in a paginated RecyclerView inside a refresh layout. init
 * gets the view model, builds the list and hands paging to BasePageActivity. It then subscribes
 * the adapter to the view model's purchased-courses LiveData and requests the first load through
 * the inherited refresh. Every loaded resource flows from the LiveData straight into the adapter.
 */
package com.selberix.jxb.course.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.adapter.PurchasedCourseAdapter;
import com.selberix.jxb.course.databinding.XdCourseActivityPurchasedCoursesBinding;
import com.selberix.jxb.course.factory.DividerFactory;
import com.selberix.jxb.course.viewmodel.PurchasedCourseViewModel;

public class PurchasedCoursesActivity extends BasePageActivity {

    private XdCourseActivityPurchasedCoursesBinding binding;
    private PurchasedCourseAdapter mPurchasedCourseAdapter;
    private PurchasedCourseViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.xd_course_activity_purchased_courses);
        init();
    }

    private void init() {
        setupBackAndTitle("购买的课程");
        mViewModel = initViewModel(PurchasedCourseViewModel.class);

        // initView runs first so that the adapter exists before the observer that writes into it
        // is registered.
        initView();
        initData();

        // The first load is requested only after the list and the observer are in place.
        refresh();
    }

    private void initData() {
        mViewModel.getPurchasedCourses().observe(this, resource -> {
            // Each resource emitted by the view model is submitted unchanged to the adapter.
            mPurchasedCourseAdapter.submitResource(resource);
        });
    }

    private void initView() {
        mPurchasedCourseAdapter = new PurchasedCourseAdapter();
        binding.rvPurchasedCourses.setLayoutManager(new LinearLayoutManager(this));
        binding.rvPurchasedCourses.addItemDecoration(DividerFactory.createMarginVertical());
        binding.rvPurchasedCourses.setAdapter(mPurchasedCourseAdapter);
        // Passes the view model, adapter, refresh layout and list to BasePageActivity for paging,
        // after the adapter is attached.
        setupPagination(mViewModel, mPurchasedCourseAdapter, binding.refreshLayout, binding.rvPurchasedCourses);
    }
}
