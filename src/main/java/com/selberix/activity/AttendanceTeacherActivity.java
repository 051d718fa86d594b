/*
 * Shows a teacher's classes as tabs over a ViewPager, with one attendance fragment per class, and
 * opens a publish screen for the class whose tab is selected. onCreate binds the views, sets up
 * the toolbar and reads the starting tab from the intent. It stops early when the class list is
 * null or empty, leaving the content hidden. Otherwise it adds one tab per class, keeps the tabs
 * and pager in step through two listeners, and calls initView to build the fragments and select
 * the starting tab. The tab listener writes tabPosition, classid and classname, and the add button
 * reads them into its intent.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.PagerFragmentAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.ClassListPresenter;
import com.selberix.fragment.AttendanceTeacherFragment;
import com.selberix.fspackage.R;
import com.selberix.model.ClassModel;
import com.selberix.utils.DebugLog;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AttendanceTeacherActivity extends BaseActivity {

    @BindView(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    private ClassListPresenter viewModel;
    private List<Fragment> list;
    private String classid, classname;
    /**
     * Index of the selected tab. It starts from the intent extra and then follows the tab
     * listener.
     */
    private int tabPosition =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_teacher);
        ButterKnife.bind(this);
        initToolBar();

        // A missing extra gives 0, the first class. Callers must pass an index below the number of
        // classes, because it is used directly to index the class list and the tabs.
        tabPosition = getIntent().getIntExtra("tabPosition",0);
        DebugLog.logWithTag("tabPosition--->",tabPosition+"");
        viewModel = new ClassListPresenter();

        // This must run after viewModel is created and before any tab work, because everything
        // below indexes into the class list.
        if (initEmptyByClass()) return;

        // Keeps up to five pages on each side of the current one alive, so fragments of nearby
        // classes are kept while swiping.
        viewpager.setOffscreenPageLimit(5);
        slidingTabs.setTabMode(TabLayout.MODE_FIXED);
        // The last mode set wins, so the tab strip scrolls when the class names do not fit.
        slidingTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Tabs follow the class list order, so a tab index is also an index into getClassList()
        // and into the fragment list built in initView.
        for (ClassModel temp : viewModel.getClassList()){
            slidingTabs.addTab(slidingTabs.newTab().setText(temp.getClassname()));
        }
        // The first tab is already selected when added, so its selection callback never fires
        if (tabPosition == 0){
            classid = viewModel.getClassList().get(tabPosition).getClassid();
            classname = viewModel.getClassList().get(tabPosition).getClassname();
        }
        // Selecting a tab moves the pager and records the class the add button will send. For
        // example, selecting the third tab sets tabPosition to 2 and takes the id and name from
        // the third class.
        slidingTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());
                tabPosition = tab.getPosition();
                classid = viewModel.getClassList().get(tab.getPosition()).getClassid();
                classname = viewModel.getClassList().get(tab.getPosition()).getClassname();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping selects the matching tab, which runs the tab listener, so the stored
                // class fields also follow swipes.
                slidingTabs.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

       // Runs after both listeners are attached, so the tab selection made in initView updates the
       // pager and the class fields.
       initView();
    }

    /**
     * Returns true when there are no classes, hiding the content and the add button so onCreate
     * can stop before indexing the list. Otherwise it shows both and returns false.
     */
    private boolean initEmptyByClass() {
        if (viewModel.getClassList() == null || viewModel.getClassList().size() == 0) {
            llContainer.setVisibility(View.GONE);
            this.operateImg.setVisibility(View.GONE);
            return true;
        }
        this.operateImg.setVisibility(View.VISIBLE);
        llContainer.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * Builds one fragment per tab and gives each its tab index and that class's id. It then
     * attaches them to the pager and selects the starting tab; selection comes after setAdapter so
     * the pager already has pages to move to.
     */
    private void initView() {
        list = new ArrayList<>();
        for (int index = 0; index < slidingTabs.getTabCount(); index++) {
            AttendanceTeacherFragment fragment = new AttendanceTeacherFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("TabIndex", index);
            bundle.putSerializable("classid", viewModel.getClassList().get(index).getClassid());
            fragment.setArguments(bundle);
            list.add(fragment);

        }
        viewpager.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager(),list));
        slidingTabs.getTabAt(tabPosition).select();
    }

    /**
     * Shows the back button and the title, and turns the operate image into an add button. Clicks
     * on both are throttled, so repeats within 500 ms of a handled click are dropped.
     */
    private void initToolBar() {
        //返回按钮
        this.toorbar_back.setVisibility(View.VISIBLE);
        this.toolbarTitle.setVisibility(View.VISIBLE);
        this.toolbarTitle.setText("课堂考勤");
        this.operateImg.setVisibility(View.VISIBLE);
        this.operateImg.setImageResource(R.mipmap.ic_add);
        //返回按钮
        RxView.clicks(this.toorbar_back).throttleFirst(500l, TimeUnit.MILLISECONDS).subscribe(v -> finish());
        // Reads tabPosition, classid and classname at click time, so the intent carries whichever
        // class is selected then.
        RxView.clicks(operateImg).throttleFirst(500l, TimeUnit.MILLISECONDS).subscribe(v -> {
            Intent intent = new Intent(this, PublishAttendanceActivity.class);
            intent.putExtra("tabPosition", tabPosition);
            intent.putExtra("classid", classid);
            intent.putExtra("classname",classname);
            startActivity(intent);
        });
    }
}
