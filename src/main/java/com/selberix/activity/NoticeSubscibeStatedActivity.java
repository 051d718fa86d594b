/*
 * Shows who has read a notice: the recipient list from the launching intent goes to a
 * NoticeStatusFragment, and the count model fills a summary line above it. Missing extras or a
 * missing list become an empty list, so the fragment is always given a non-null list. A missing
 * count model hides the summary line instead. The fragment is added only on first creation,
 * because after recreation the fragment manager restores the one already in the container.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selberix.base.BaseActivity;
import com.selberix.fragment.NoticeStatusFragment;
import com.selberix.fspackage.R;
import com.selberix.model.ReadNoticeCountModel;
import com.selberix.model.ReadNoticeModel;
import com.selberix.model.ReadNoticeSerializable;

import java.util.ArrayList;

/**
 * 通知的阅读情况：extras "readNoticeSerializable"（按分组的接收人及阅读状态）交给 NoticeStatusFragment，
 * "readNoticeCountModel" 显示总数、已阅、未阅人数。没有 extras 时显示空列表。
 */
public class NoticeSubscibeStatedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_subscibe_stated);
        initToolBar();

        Bundle extras = getIntent().getExtras();
        // getIntent().getExtras() is null when the activity was started without extras, so the
        // lookup is skipped and the empty fallback below is used.
        ReadNoticeSerializable readNotices = extras == null ? null : (ReadNoticeSerializable) extras.getSerializable("readNoticeSerializable");
        if (readNotices == null) {
            readNotices = new ReadNoticeSerializable();
        }
        // A serialized object can arrive with a null inner list, so the fragment is always given a
        // list it can iterate.
        if (readNotices.getReadNoticeList() == null) {
            readNotices.setReadNoticeList(new ArrayList<ReadNoticeModel>());
        }

        ReadNoticeCountModel count = extras == null ? null : (ReadNoticeCountModel) extras.getSerializable("readNoticeCountModel");
        TextView countView = (TextView) findViewById(R.id.tv_read_count);
        if (count != null) {
            countView.setText("共" + count.getTotalcount() + "人，已阅" + count.getReadcount() + "人，未阅" + count.getUnreadcount() + "人");
        } else {
            countView.setVisibility(View.GONE);
        }

        // On recreation, for example after rotation, the restored fragment already sits in the
        // container with its arguments; adding another would stack a second copy.
        if (savedInstanceState == null) {
            NoticeStatusFragment fragment = new NoticeStatusFragment();
            Bundle args = new Bundle();
            args.putSerializable("readNoticeSerializable", readNotices);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.notice_status_container, fragment).commit();
        }
    }

    @Override
    protected boolean isContainFragment() {
        return true;
    }

    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("阅读情况");
        toorbar_back.setOnClickListener(v -> finish());
    }
}
