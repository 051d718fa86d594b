/*
 * Shows the teacher's timetables with one tab and one ScheduleFrgament per class. The classes come
 * from the logged-in user stored in SharedPrefs. Tabs are created first, and initView builds one
 * fragment per tab, so tab i and page i both map to classList.get(i). Two listeners keep the
 * TabLayout and ViewPager selections in step.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.PagerFragmentAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fragment.ScheduleFrgament;
import com.selberix.fspackage.R;
import com.selberix.model.ClassModel;
import com.selberix.model.UserModel;
import com.selberix.utils.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class ScheduleTeacherActivity extends BaseActivity{
    @BindView(R.id.sliding_tabs)TabLayout tabLayout;
    @BindView(R.id.viewpager) ViewPager viewPager;
    private List<Fragment> list;
    private List<ClassModel>classList=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_tabs_title);
        ButterKnife.bind(this);
         // The cast assumes the object stored under this key is a UserModel. A null object or a
         // null class list throws a NullPointerException here or in the loop below.
         classList= ((UserModel)SharedPrefs.getInstance().getObject("com.selberix.jxb.loginuser")).getClasslists();
        initToolBar();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The second setTabMode replaces the first, so the tabs end up scrollable.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        for (ClassModel classModel:classList){
            tabLayout.addTab(tabLayout.newTab().setText(classModel.getClassname()));
        }
        // Tab selection moves the pager. Re-tapping the current tab goes to onTabReselected, and
        // setting the current page again fires no onPageSelected, so the two listeners do not
        // loop.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page swipes select the matching tab; getTabAt relies on the tab count equalling
                // the page count.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initView();
    }

    private void initView() {
        list=new ArrayList<>();
        for (int index = 0; index< tabLayout.getTabCount(); index++) {
            ScheduleFrgament frgament=new ScheduleFrgament();
            Bundle bundle=new Bundle();
            // Each fragment receives its position and its class model as arguments.
            bundle.putInt("TabIndex",index);
            bundle.putSerializable("classModel",classList.get(index));
            frgament.setArguments(bundle);
            list.add(frgament);
        }
        viewPager.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager(), list));
        // The offscreen limit equals the page count, so all fragments stay alive; for example, 4
        // classes give a limit of 4 and no page is rebuilt on swipe.
        viewPager.setOffscreenPageLimit(list.size());
    }


    private void initToolBar(){
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("学生课表");
        toorbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }
}
