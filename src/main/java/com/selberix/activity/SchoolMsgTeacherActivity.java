/*
 * Runs a teacher's school message screen: a list of sent messages under a header that shows the
 * message count and offers recharge, introduction, receiver and account links, with a toolbar
 * action that opens the send screen. onCreate creates the presenter, binds views, builds the list
 * and header, wires clicks and then loads the first page. Every load goes through loadData, which
 * runs the presenter's observable on the io scheduler and handles results on the main thread. On
 * completion, changeUI rewrites the count and refreshes the adapter. Pull-to-refresh and certain
 * bus events reload the first page, and scrolling to the end asks for the next one.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.SchoolMsgAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.SchoolMsgPresenter;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.model.SchoolMsgModel;
import com.selberix.model.SendedSmsModel;
import com.selberix.utils.IntentLauncher;
import com.selberix.utils.PageTipsUtil;
import com.selberix.view.ViewTextInfo;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SchoolMsgTeacherActivity extends BaseActivity {

    private SchoolMsgPresenter mViewModel;
    @BindView(R.id.recyclervie)
    UltimateRecyclerView mRecyclervie;
    SchoolMsgAdapter adapter;
    @BindView(R.id.iv_empty_icon)
    ImageView mIvEmptyIcon;
    @BindView(R.id.tv_empty_title)
    TextView mTvEmptyTitle;
    @BindView(R.id.btn_empty_sure)
    TextView mBtnEmptySure;
    @BindView(R.id.empty_root)
    RelativeLayout mEmptyRoot;
    private PageTipsUtil pageTisUtil;
    View headerView;
    TextView mTvSchoolmsgCounts;
    Button btn_schoolmsg;
    ViewTextInfo tviMsgIntroduce, tviRieceiver,tviccountDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initList, which builds the adapter from
        // getSchoolMsg().getMsgModels().
        mViewModel = new SchoolMsgPresenter();
        setContentView(com.selberix.fspackage.R.layout.act_schooldmsg_layout);
        // Fills the @BindView fields; initView uses mRecyclervie and mEmptyRoot, so binding has to
        // come first.
        ButterKnife.bind(this);
        configureRxBus();
        initToolBar();
        // initView must run before initEvent, because initEvent subscribes to header views and the
        // adapter that initList creates; swapping the two calls would hand null views to
        // RxView.clicks.
        initView();
        initEvent();
        // This first-page load also creates pageTisUtil, which every later load, including
        // load-more, relies on.
        loadData(AppConstants.LoadType.FirstPage);

    }

    @Override
    protected void busEventHandler(BusEvent event) {
        super.busEventHandler(event);
        // A recharge, a payment success or a sent message changes the count, so each reloads from the first
        // page and changeUI then refreshes the header and the list.
        if (event.getType() == BusEvent.EventType.SUCCED_RECHARGE||event.getType() == BusEvent.EventType.WX_PAY_SUCCWSS||event.getType() == BusEvent.EventType.APP_SEND_SMS_SUCCESS )
            loadData(AppConstants.LoadType.FirstPage);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    private void initEvent() {
        // throttleFirst keeps only the first click in each 500 ms window, so a quick double tap
        // opens one screen; the current count goes along as the "msgCounts" extra.
        com.jakewharton.rxbinding.view.RxView.clicks(oprateText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(ignored -> {
            Intent i = new Intent(this, MSGSendActivity.class);
            i.putExtra("msgCounts", mViewModel.getSchoolMsg().getMsgCounts());
            startActivity(i);
        });
        //充值短信
        com.jakewharton.rxbinding.view.RxView.clicks(btn_schoolmsg).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(ignored -> {
            IntentLauncher.startSmsCharge(this, 1);

        });
        //短信说明
        com.jakewharton.rxbinding.view.RxView.clicks(tviMsgIntroduce).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(ignored -> {
            IntentLauncher.startActivitiesDetail(this, "http://sms.example/api//v2/sms/explain/teacher.html", "短信说明", false);
        });
        //接收者
        com.jakewharton.rxbinding.view.RxView.clicks(tviRieceiver).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(ignored -> {
            Intent i = new Intent(this, MsgPickerReceriverAcitivty.class);
            startActivity(i);
        });

        // 账户明细
        com.jakewharton.rxbinding.view.RxView.clicks(tviccountDetails).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(ignored -> {
            Intent i = new Intent(this, SchoolCountDetailActivity.class);
            startActivity(i);
        });
        // A tapped row is turned into a SendedSmsModel that combines the message's id, date and
        // content with the presenter's user id, avatar and name, and is passed to
        // SMSDetailActivity with the "isV2SMSDetail" flag.
        adapter.setItemClickListener(new SchoolMsgAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, SchoolMsgModel.MsgModel tModel) {
                Intent i = new Intent(SchoolMsgTeacherActivity.this, SMSDetailActivity.class);
                SendedSmsModel sendedModel = new SendedSmsModel();
                Bundle bundle = new Bundle();
                // The setters return the model, which is why they can be chained.
                sendedModel.setSmsid(tModel.getId()).setSenddate(tModel.getSenddate()).setContent(tModel.getContent());
                sendedModel.setUserid(mViewModel.getUserid()).setAvatarurl(mViewModel.getAvatarUrl()).setUsername(mViewModel.getUsername());
                bundle.putSerializable("sendedSmsModel", sendedModel);
                bundle.putSerializable("isV2SMSDetail", true);
                i.putExtras(bundle);
                startActivity(i);
            }
        });

    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("校内短信");
        toorbar_back.setVisibility(View.VISIBLE);
        oprateText.setText("发送短信");
        oprateText.setVisibility(View.VISIBLE);
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(ignored -> finish());
    }


    /**
     * FirstPage resets the loading indicator before fetching; LoadMore skips that block and reuses
     * the pageTisUtil made by an earlier first-page load.
     */
    private void loadData(AppConstants.LoadType loadType) {
        if (loadType == AppConstants.LoadType.FirstPage) {
            // A new PageTipsUtil is made over the same empty-state icon on each first-page load.
            pageTisUtil = new PageTipsUtil(
                    mIvEmptyIcon);
            pageTisUtil.setImageRes(R.anim.loading);
            mTvEmptyTitle.setText(R.string.prompt_loading);
            mEmptyRoot.setVisibility(View.GONE);
            pageTisUtil.startAnim();
        }
        // Work runs on the io scheduler and callbacks on the main thread, so the view calls inside
        // the callbacks are made on the UI thread.
        mViewModel.loadMsgs(loadType).subscribeOn(
                rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(result -> {
                    mViewModel.getSchoolMsg().getMsgModels();
                    List<SchoolMsgModel.MsgModel> box = mViewModel.getMsgList();
                    // Load-more is switched off when getMsgList() holds fewer than 10 items and
                    // switched back on otherwise; for example 7 items disables it, 12 re-enables
                    // it, and a null list also re-enables it.
                    if (null != box && box.size() < 10) {
                        mRecyclervie.disableLoadmore();
                    } else {
                        mRecyclervie.reenableLoadmore();
                    }
                    pageTisUtil.stopAnim();
                    // A null or empty message list gets the "no messages" text and the smile icon.
                    if (mViewModel.getSchoolMsg().getMsgModels() == null || mViewModel.getSchoolMsg().getMsgModels().size() == 0) {
                        mTvEmptyTitle.setText("没有短信数据哦~");
                        pageTisUtil.setImageRes(R.mipmap.ic_prompt_smile);
                        mBtnEmptySure.setVisibility(View.GONE);
                        mEmptyRoot.setVisibility(View.GONE);
                    } else {
                        mEmptyRoot.setVisibility(View.GONE);
                        mRecyclervie.setVisibility(View.VISIBLE);
                    }

                }, error -> {
                    showErrorAlert(error.getMessage());
                    mRecyclervie.setRefreshing(false);
                    pageTisUtil.stopAnim();
                    mEmptyRoot.setVisibility(View.GONE);
                    pageTisUtil.setImageRes(R.mipmap.ic_prompt_crazy);
                    mTvEmptyTitle.setText(error.getMessage());
                }, () -> {
                    mRecyclervie.setRefreshing(false);
                    changeUI();
                });
    }


    private void initView() {
        initList();
        mEmptyRoot.setVisibility(View.GONE);
        moreEvent();
    }


    private void initList() {
        mRecyclervie.setHasFixedSize(false);
        //set item diveiced line
        mRecyclervie.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, 1));
        LinearLayoutManager linerRlayoutManager = new LinearLayoutManager(this);
        mRecyclervie.setLayoutManager(linerRlayoutManager);
        // The adapter receives the list returned at this moment by getSchoolMsg().getMsgModels();
        // later refreshes only call notifyDataSetChanged on it.
        adapter = new SchoolMsgAdapter(this, mViewModel.getSchoolMsg().getMsgModels());
        mRecyclervie.setAdapter(adapter);

        //set the bottom View when loading more
        adapter.setCustomLoadMoreView(LayoutInflater.from(this).inflate(R.layout.custom_bottom_progressbar, null));
        // The header is inflated with layout params from mRecyclervie.mRecyclerView but not attached;
        // moreEvent attaches it. Its child views are looked up here so initEvent can use them.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_schoolmsg_layout, mRecyclervie.mRecyclerView, false);
        mTvSchoolmsgCounts = (TextView) headerView.findViewById(R.id.tv_schoolmsg_counts);
        btn_schoolmsg = (Button) headerView.findViewById(R.id.btn_schoolmsg);
        tviMsgIntroduce = (ViewTextInfo) headerView.findViewById(R.id.tvi_msg_introduce);
        tviRieceiver = (ViewTextInfo) headerView.findViewById(R.id.tvi_receiver);
        tviccountDetails = (ViewTextInfo) headerView.findViewById(R.id.tvi_account_details);

    }

    /**
     * Needs initList to have run, since it attaches headerView and registers listeners that call
     * loadData.
     */
    private void moreEvent() {
        mRecyclervie.setNormalHeader(headerView);
        mRecyclervie.setOnParallaxScroll(new UltimateRecyclerView.OnParallaxScroll() {
            @Override
            public void onParallaxScroll(float percentage, float offset, View parallaxView) {

            }
        });
        // Load-more starts on here; loadData later turns it off or on from the size of each
        // result.
        mRecyclervie.enableLoadmore();
        mRecyclervie.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                loadData(AppConstants.LoadType.LoadMore);
            }
        });
        mRecyclervie.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(AppConstants.LoadType.FirstPage);
            }
        });
    }

    public void changeUI() {
        SchoolMsgModel schoolMsg = mViewModel.getSchoolMsg();
        // Appending "" makes the count a String, so setText shows it as text instead of reading it
        // as a resource id; for example a count of 25 shows "25".
        mTvSchoolmsgCounts.setText(schoolMsg.getMsgCounts() + "");
        adapter.notifyDataSetChanged();

    }
}
