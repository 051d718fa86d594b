/*
 * Shows one received notice. onCreate reads a NoticeModel from the intent extras and fills the
 * avatar, sender name, date and content views. When the extra "notice" equals "hadSend", a layout
 * and a button are made visible, and the button's click opens NoticeSubscibeStatedActivity.
 * Otherwise both keep the visibility the layout gives them. The toolbar back arrow closes the
 * screen.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.NoticeModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReceiveNoticeDetailActivity extends BaseActivity {

    @BindView(R.id.civ_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @BindView(R.id.tv_unreadcount)
    TextView tvUnreadcount;
    @BindView(R.id.btn_detail)
    Button btnDetail;
    @BindView(R.id.ll)
    RelativeLayout ll;

    private NoticeModel noticeModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver_notice_detail);
        ButterKnife.bind(this);
        // The launching intent must carry extras holding "noticeModel"; both getExtras() and the
        // model are dereferenced without checks.
        noticeModel = (NoticeModel) getIntent().getExtras().getSerializable("noticeModel");
        ImageLoader.displayImage(noticeModel.getAvatarurl(),ivHeader);
        tvTeacher.setText(noticeModel.getUsername());
        tvDate.setText(noticeModel.getSenddate());
        tvNoticeContent.setText(noticeModel.getContent());

        // The "notice" string must be present because equals is called on it, and the match is
        // case-sensitive.
        if(getIntent().getExtras().getString("notice").equals("hadSend")){
            ll.setVisibility(View.VISIBLE);
            btnDetail.setVisibility(View.VISIBLE);
            com.jakewharton.rxbinding.view.RxView.clicks(btnDetail).subscribe(event ->{
                // Each click starts the status screen with no extras.
                startActivity(new Intent(this, NoticeSubscibeStatedActivity.class));
            });
        }

        initToolBar();
    }

    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("通知详情");
        toorbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReceiveNoticeDetailActivity.this.finish();
            }
        });
    }
}
