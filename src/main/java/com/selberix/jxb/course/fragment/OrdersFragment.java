/*
 * Shows a paged list of orders and opens the payment screen when an order's pay button is tapped.
 * onCreateView inflates the data-bound layout, and onActivityCreated then calls init. init gets
 * the view model, builds the adapter and wires paging through the PageFragment base, subscribes to
 * child-view clicks, and finally observes the orders and asks for the first load. The adapter must
 * exist before the click and data steps run, because both use it.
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

import com.selberix.jxb.course.R;
import com.selberix.jxb.course.activity.PayActivity;
import com.selberix.jxb.course.adapter.OrderAdapter;
import com.selberix.jxb.course.databinding.XdCourseFragmentOrdersBinding;
import com.selberix.jxb.course.factory.ClickFactory;
import com.selberix.jxb.course.factory.DividerFactory;
import com.selberix.jxb.course.viewmodel.OrdersViewModel;

public class OrdersFragment extends PageFragment {

    private OrderAdapter mOrderAdapter;
    private OrdersViewModel mViewModel;
    /**
     * Set in onCreateView; every init step reads views from it, so init may only run after the
     * view exists, which onActivityCreated guarantees.
     */
    private XdCourseFragmentOrdersBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.xd_course_fragment_orders, container, false);
        return binding.getRoot();
    }

    public static OrdersFragment newInstance() {
        return new OrdersFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * The order matters: initView creates mOrderAdapter, which initEvent and initData both
     * dereference, so calling them earlier would fail with a null adapter.
     */
    public void init() {
        mViewModel = initViewModel(OrdersViewModel.class);
        initView();
        initEvent();
        initData();
    }

    private void initEvent() {
        // Child clicks come from views inside list items; only the pay button id reacts, and taps
        // on any other child id are ignored.
        ClickFactory.createChild(mOrderAdapter).subscribe(event -> {
            if (event.getView().getId() == R.id.btn_pay_order) {
                toActivity(PayActivity.class);
            }
        });
    }

    private void initData() {
        // init is public and may run again, so observers for this owner are removed first;
        // otherwise a second observer would submit every result to the adapter twice.
        mViewModel.getOrders().removeObservers(this);
        mViewModel.getOrders().observe(this, mOrderAdapter::submitResource);
        // Starts the first load; its result reaches the adapter through the observer registered on
        // the line above.
        mViewModel.refresh();
    }

    private void initView() {
        mOrderAdapter = new OrderAdapter();
        binding.rvOrders.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvOrders.addItemDecoration(DividerFactory.createVertical(8.0F));
        binding.rvOrders.setAdapter(mOrderAdapter);
        // The same view model and adapter are passed in, so pull-to-refresh and load-more both go
        // through mViewModel.
        setupPagination(mViewModel, mOrderAdapter, binding.refreshLayout, binding.rvOrders);
    }
}
