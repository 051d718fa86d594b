/*
 * Hosts the question pages in a ViewPager driven by the host activity's TabLayout. It always adds
 * a QuesionMeAndLookFragment with type 1, and adds a QuesionMyAnswersFragment only when
 * UserViewModel reports a teacher. The tab listener is attached in onActivityCreated and removed
 * in onDestroyView, because the TabLayout belongs to the activity.
 */
package com.selberix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.activity.QuestionMainActivity;
import com.selberix.base.UserViewModel;
import com.selberix.fspackage.R;

import java.util.ArrayList;
import java.util.List;

public class QuesionContainerFragment extends QuesionBaseFragment {

    @BindView(R.id.noscroller_viewpager)
    ViewPager mViewPager;
    UserViewModel userSession;
    com.selberix.view.TabBarView.TabPagerAdapter pagerAdapter;

    TabLayout tabLayout;

    List<Fragment> fragments;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.normal_vp_container, container, false);
        // The host must be a QuestionMainActivity whose tabs field is already set when this view
        // is created; otherwise the cast throws or tabLayout is null.
        tabLayout = ((QuestionMainActivity) getActivity()).tabs;
        userSession = new UserViewModel();
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        fragments = new ArrayList<>();
        QuesionMeAndLookFragment f = new QuesionMeAndLookFragment();
        Bundle args = new Bundle();
        args.putInt("type", 1);
        f.setArguments(args);
        fragments.add(f);

        // The page count is 1 for non-teachers and 2 for teachers. Tab positions are used directly
        // as page indices in onTabSelected.
        if (userSession.isTeacher()) {
            QuesionMyAnswersFragment f2 = new QuesionMyAnswersFragment();
            fragments.add(f2);
        }

        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        FragmentManager fragmentManager = getChildFragmentManager();

        pagerAdapter = new com.selberix.view.TabBarView.TabPagerAdapter(fragmentManager, fragments);
        mViewPager.setAdapter(pagerAdapter);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the listener stops the activity's TabLayout from calling into this fragment's
        // pager after its view is gone.
        tabLayout.setOnTabSelectedListener(null);

    }
}
