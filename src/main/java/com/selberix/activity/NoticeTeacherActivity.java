/*
 * Teacher's notice screen: two fragment pages, sent notices and school notices, in a ViewPager
 * tied to fixed tabs. The tab labels are set after the tabs are linked to the pager. The screen
 * also listens on the app event bus, and when a notice has been sent it detaches and reattaches
 * the sent-notices page so its view is built again. The order in which fragments go into list ties
 * page 0 to the sent page, which the bus handler relies on.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selberix.adapter.PagerFragmentAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fragment.HadSendNoticeFragment;
import com.selberix.fragment.SchoolInNoticeFragment;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师的通知公告：已发通知、学校通知两个标签页。
 */
public class NoticeTeacherActivity extends BaseActivity {
    /**
     * Titles by page index; they must follow the order of fragments in list, and the label loop
     * needs a tab for every title.
     */
    private static final String[] TAB_TITLES = {"已发通知", "学校通知"};

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs_title);
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        initToolBar();

        list = new ArrayList<>();
        list.add(new HadSendNoticeFragment());
        list.add(new SchoolInNoticeFragment());
        viewPager.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager(), list));
        // The limit equals the page count, so both pages stay alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(list.size());
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager rebuilds the tabs from the adapter, so the labels must be set after
        // it or they would be replaced.
        for (int i = 0; i < TAB_TITLES.length; i++) {
            tabLayout.getTabAt(i).setText(TAB_TITLES[i]);
        }

        configureRxBus();
    }

    @Override
    protected boolean isContainFragment() {
        return true;
    }

    /**
     * 发出通知后重建已发通知页，重新加载列表
     */
    @Override
    protected void busEventHandler(BusEvent event) {
        if (event.getType() == BusEvent.EventType.APP_SEND_NOTICE_SUCCESS) {
            // Index 0 is the HadSendNoticeFragment added first in onCreate.
            Fragment sent = list.get(0);
            // Only a fragment already in the manager can be detached and reattached. Doing both in
            // one transaction tears down and recreates its view. commitAllowingStateLoss lets this
            // run even after the activity has saved its state, when a plain commit would throw
            // IllegalStateException.
            if (sent.isAdded()) {
                getSupportFragmentManager().beginTransaction().detach(sent).attach(sent).commitAllowingStateLoss();
            }
        }
    }

    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("通知公告");
        toorbar_back.setOnClickListener(v -> finish());
    }
}
