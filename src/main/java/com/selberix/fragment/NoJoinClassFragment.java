/*
 * Screen for a user who belongs to no class. It shows a two-page guide pager with indicator
 * images, buttons to create a class or apply to join one, and a button to check pending join
 * requests. A ChildSelectPresenter built in onActivityCreated tells whether the user already has a
 * school, which decides the next activity for both main buttons. Each onResume reloads the join
 * applications on an IO thread and shows the check-status button only while pending applications
 * exist.
 */
package com.selberix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.activity.CreateClassActivity;
import com.selberix.activity.MyApplyJoinClassDetailActivity;
import com.selberix.activity.SelectClassActivity;
import com.selberix.activity.SelectSchoolActivity;
import com.selberix.adapter.GuidePagerAdapter;
import com.selberix.base.BaseFragment;
import com.selberix.viewmodel.ChildSelectPresenter;
import com.selberix.fspackage.R;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoJoinClassFragment extends BaseFragment {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.btn_create_class)
    Button    btnCreateClass;
    @BindView(R.id.btn_apply_join_class)
    Button    btnApplyJoinClass;
    @BindView(R.id.leftImageView)
    ImageView leftImageView;
    @BindView(R.id.rightImageView)
    ImageView rightImageView;
    @BindView(R.id.btn_check_status)
    Button    btnCheckStatus;

    private List<View> pageViews;

    private GuidePagerAdapter viewPagerAdapter;

    private ChildSelectPresenter joinClassHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_join_class,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        joinClassHelper = new ChildSelectPresenter();
        initViewPager();

        // Without a school, the user is sent to pick one first; otherwise they go straight to
        // class selection, with the school id and name passed in a bundle. isMain is passed as
        // true on both paths.
        RxView.clicks(btnApplyJoinClass).subscribe(v -> {
                if(!joinClassHelper.hasJoinedSchool()){
                    Intent intent = new Intent(getActivity(), SelectSchoolActivity.class);
                    intent.putExtra("isMain",true);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(), SelectClassActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("schoolid",joinClassHelper.getSchoolId());
                    bundle.putString("schoolname",joinClassHelper.getSchoolName());
                    bundle.putBoolean("isMain",true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
        });

        // Same school check as the apply button: creating a class also needs a school, so a user
        // without one goes to school selection instead.
        RxView.clicks(btnCreateClass).subscribe(v -> {
                          if(!joinClassHelper.hasJoinedSchool()){
                              Intent intent = new Intent(getActivity(), SelectSchoolActivity.class);
                              intent.putExtra("isMain",true);
                              startActivity(intent);
                          }else{
                              Intent intent = new Intent(getActivity(), CreateClassActivity.class);
                              intent.putExtra("isMain",true);
                              startActivity(intent);
                          }


                    });

        RxView.clicks(btnCheckStatus).subscribe(v -> {
            startActivity(new Intent(getActivity(), MyApplyJoinClassDetailActivity.class));
        });
    }

    private void initViewPager(){
        pageViews = new ArrayList<>();

        // The pages are inflated with no parent, so layout params on their root views are not
        // applied. They reach the adapter in list order: view_create_class is page 0 and
        // view_apply_join_class is page 1.
        pageViews.add(getActivity().getLayoutInflater().inflate(R.layout.view_create_class,null));
        pageViews.add(getActivity().getLayoutInflater().inflate(R.layout.view_apply_join_class,null));

        viewPagerAdapter = new GuidePagerAdapter(pageViews,getActivity());

        viewPager.setAdapter(viewPagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only two pages exist, so any position other than 0 counts as the right one. The
                // green star marks the current page and the grey circle marks the other.
                if(position == 0){
                    leftImageView.setImageResource(R.mipmap.ic_star_green_check);
                    rightImageView.setImageResource(R.mipmap.ic_circle_gary_uncheck);
                }else{
                    rightImageView.setImageResource(R.mipmap.ic_star_green_check);
                    leftImageView.setImageResource(R.mipmap.ic_circle_gary_uncheck);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the button reflects applications made or handled in the screens
        // opened from here.
        refreshCheckStatus();
    }

    private void refreshCheckStatus(){
        joinClassHelper.loadJoinApplyList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // Pending applications are read from the presenter after the load, not from
                    // result. A failed load is ignored and leaves the button as it was.
                    if(joinClassHelper.getPendingJoinApplies().size()>0){
                        btnCheckStatus.setVisibility(View.VISIBLE);
                    }else{
                        btnCheckStatus.setVisibility(View.GONE);
                    }
                },throwable -> {});
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
