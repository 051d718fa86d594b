/*
 * Shows the details of one sent SMS. It reads a serialized SendedSmsModel from the launching
 * intent and fills a list header with the sender's avatar, name, send date and text. It then asks
 * SmsPresenter for per-recipient delivery status and shows the totals and a grouped recipient
 * list. The order in onCreate matters: initData must run before initHeadView, which reads
 * sendedSmsModel, and before the load, which needs viewModel. initHeadView must run before the
 * completion callback writes the count views. The list is filled only when the load completes; the
 * values it emits are ignored.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.SmsStatusAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.SendedSmsModel;
import com.selberix.viewmodel.SmsPresenter;
import com.jakewharton.rxbinding.view.RxView;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * description: 短信详情
 */
public class SMSDetailActivity extends BaseActivity{
    @BindView(R.id.sms_expandableListView)ExpandableListView expandableListView;
    private SendedSmsModel sendedSmsModel;
    private CircleImageView civHeader;
    private TextView tvName,tvTime,tvContent,tvTotalCount,tvSuccessCount,tvFailCount;
    private SmsPresenter viewModel;
    private String smsid;
    private SmsStatusAdapter adapter;
    private View headView;
    /**
     * Copied from the "isV2SMSDetail" extra and passed to loadSmsStatus; Bundle.getBoolean yields
     * false when the extra is absent.
     */
    private boolean isV2SMSDetail = false;//是否是V2版本进入短信详情



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sms_detail);
        ButterKnife.bind(this);
        initToolBar();
        initData();
        initHeadView();
        expandableListView.setGroupIndicator(null);//去掉图标

        // Returning true consumes every group click, so a tap cannot collapse a group; with the
        // expandGroup loop below, all groups stay open.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // can update views; the loading dialog appears as soon as the subscription starts.
        viewModel.loadSmsStatus(isV2SMSDetail).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).doOnSubscribe(
                () -> {
                    showLoading("正在请求数据...");
                }).subscribe(
                result -> {

                },
                error -> {
                    // On error the completion callback never runs, so the counts stay unset and no
                    // adapter is attached.
                    showErrorAlert(error.getMessage());
                },
                () -> {
                    dismissAlert();
                    // The counts come from the presenter after completion, not from emitted items;
                    // for example, a total of 30 is shown as "30人".
                    tvTotalCount.setText(viewModel.getSmsCount().getTotalcount() + "人");
                    tvSuccessCount.setText(viewModel.getSmsCount().getSuccesscount() + "人");
                    tvFailCount.setText(viewModel.getSmsCount().getFailcount() + "人");

                    // A new adapter is built on each completion over the presenter's current list.
                    adapter = new SmsStatusAdapter(this, viewModel.getSendedSms());
                    expandableListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    //初始化时 全部展开
                    for (int i = 0; i < viewModel.getSendedSms().size(); i++) {
                        expandableListView.expandGroup(i);
                    }
                });

    }

    private void initData(){
        // getExtras() is null when the intent carries no extras, so launching without
        // "sendedSmsModel" throws a NullPointerException here.
        sendedSmsModel = (SendedSmsModel) getIntent().getExtras().getSerializable("sendedSmsModel");
        smsid=sendedSmsModel.getSmsid();
        isV2SMSDetail = getIntent().getExtras().getBoolean("isV2SMSDetail");
         viewModel = new SmsPresenter(smsid);
    }
    private void initHeadView() {
        headView = View.inflate(this, R.layout.header_sms_detail, null);
        // The header is added here, before setAdapter runs in the completion callback, which keeps
        // the order older ListView versions require.
        expandableListView.addHeaderView(headView);
        civHeader = ButterKnife.findById(headView, R.id.civ_header);
        tvName = ButterKnife.findById(headView, R.id.tv_name);
        tvTime = ButterKnife.findById(headView, R.id.tv_time);
        tvContent = ButterKnife.findById(headView, R.id.tv_content);
        tvTotalCount = ButterKnife.findById(headView, R.id.tv_total_count);
        tvSuccessCount = ButterKnife.findById(headView, R.id.tv_success_count);
        tvFailCount = ButterKnife.findById(headView, R.id.tv_fail_count);

        ImageLoader.displayHeaderImage(sendedSmsModel.getAvatarurl(), civHeader);
        tvName.setText(sendedSmsModel.getUsername());
        tvTime.setText(sendedSmsModel.getSenddate());
        tvContent.setText(sendedSmsModel.getContent());
    }
    private void initToolBar(){
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("短信详情");
        // Each click on the toolbar back view closes this screen.
        RxView.clicks(toorbar_back).subscribe(s-> {
            finish();
        });
    }
}
