/*
 * Personal center page showing the user's name and avatar, the number of favorited courses and a
 * menu list, each fed from LiveData on the view model. onActivityCreated gets the view model, sets
 * the title, builds the menu list, wires clicks, then registers observers and calls refresh. Data
 * is reloaded on every onResume as well as on refresh. This class does not call setupRefresh, so
 * unless that happens elsewhere the base refresh has no layout to animate and only the view model
 * reload takes effect.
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

import com.blankj.utilcode.util.ToastUtils;
import com.selberix.jxb.common.user.UserInfo2;
import com.selberix.jxb.course.R;
import com.selberix.jxb.course.activity.FavoriteCoursesActivity;
import com.selberix.jxb.course.adapter.PersonalMenuAdapter;
import com.selberix.jxb.course.databinding.XdCourseFragmentPersonalCenterBinding;
import com.selberix.jxb.course.factory.ClickFactory;
import com.selberix.jxb.course.factory.DividerFactory;
import com.selberix.jxb.course.helper.ImageHelper;
import com.selberix.jxb.course.model.PersonalMenuItem;
import com.selberix.jxb.course.viewmodel.PersonalCenterViewModel;

/**
 * 个人中心
 */
public class PersonalCenterFragment extends RefreshFragment {

    private PersonalMenuAdapter mMenuAdapter;
    private PersonalCenterViewModel mViewModel;
    private XdCourseFragmentPersonalCenterBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.xd_course_fragment_personal_center, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assigned before initData and before onResume can run, since onResume follows
        // onActivityCreated in the fragment lifecycle.
        mViewModel = initViewModel(PersonalCenterViewModel.class);
        setupTitle("个人中心");
        initView();
        initEvent();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with the refresh at the end of initData, the page's first appearance calls
        // mViewModel.refresh twice.
        mViewModel.refresh();
    }

    @Override
    public void refresh() {
        // The base call starts the refresh animation only if a refresh layout was registered; the
        // view model reload below happens in every case.
        super.refresh();
        mViewModel.refresh();
    }

    private void initData() {
        mViewModel.getMenuItems().observe(this, mMenuAdapter::setNewData);
        mViewModel.getUserLiveData().observe(this, this::render);
        mViewModel.getFavoriteCount().observe(this, count -> {
            // For example, a count of 3 shows "你已收藏了3个课程".
            binding.tvFavoriteCount.setText("你已收藏了" + count + "个课程");
        });
        refresh();
    }

    private void render(UserInfo2 userInfo2) {
        // A null user leaves the previous name and avatar on screen rather than clearing them.
        if (userInfo2 != null) {
            binding.tvUsername.setText(userInfo2.getUsername());
            ImageHelper.load(binding.ivAvatar, userInfo2.getAvatarUrl());
        }
    }

    private void initView() {
        mMenuAdapter = new PersonalMenuAdapter();
        binding.rvMenu.setAdapter(mMenuAdapter);
        binding.rvMenu.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvMenu.addItemDecoration(DividerFactory.createMarginVertical());
    }

    private void initEvent() {
        // 列表点击事件
        ClickFactory.create(mMenuAdapter).subscribe(position -> {
            PersonalMenuItem menuItem = mMenuAdapter.getItem(position);
            // Clicks for which the adapter returns no item are ignored.
            if (menuItem == null) return;
            // Disabled items only show a toast; enabled items open the activity class that the
            // item itself carries.
            if (!menuItem.isEnabled()) {
                ToastUtils.showShort("该功能暂未开放");
                return;
            }
            toActivity(menuItem.getActivity());
        });
        // 我买到的课程
        ClickFactory.create(binding.clPurchasedCourses).subscribe(v -> ToastUtils.showShort("该功能暂未开放"));
        // 我收藏的课程
        ClickFactory.create(binding.clFavoriteCourses).subscribe(v -> toActivity(FavoriteCoursesActivity.class));
    }

    public static PersonalCenterFragment newInstance() {
        return new PersonalCenterFragment();
    }
}
