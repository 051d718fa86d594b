/*
 * Shows the sent SMS messages from an SmsLoader in a SuperRecyclerView with pull-to-refresh, paged
 * loading and an empty view for the loading, empty and error states. initView builds the adapter
 * over the loader's list and sets up the empty view, then loads the first page. Item clicks open
 * SMSDetailActivity with the tapped message. Refresh and an APP_SEND_SMS_SUCCESS bus event reload
 * the first page, scrolling for more loads the next page. Each result's boolean is passed to
 * handlerData, which removes or reattaches the load-more listener. The toolbar icon and the empty
 * view's button open SendSMSActivity.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.SmsAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.SmsLoader;
import com.selberix.fspackage.R;
import com.selberix.fspackage.AppConstants;
import com.selberix.helper.ImageLoader;
import com.selberix.helper.BusEvent;
import com.selberix.model.SendedSmsModel;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.PageTipsUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 校内短信
 */
public class SMSActivity extends BaseActivity {

    @BindView(R.id.recyclerView_sms)
    SuperRecyclerView classcircleUrvMesages;
    /**
     * Kept so handlerData can reattach the same listener after it has been removed.
     */
    private com.malinskiy.superrecyclerview.OnMoreListener moreListener;

    LinearLayoutManager linearLayoutManager;
    private com.zhy.base.adapter.recyclerview.CommonAdapter<SendedSmsModel> commonAdapter;

    private static SmsAdapter smsAdapter;
    private SmsLoader sendedSmsViewModel;

    private PageTipsUtil pageTisUtil;
    private ImageView ivEmptyIcon;
    private TextView tvEmptyTitle;
    private TextView btnEmptySure;

    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classring_sms);
        ButterKnife.bind(this);
        initToolBar();
        initView();

        configureRxBus();
    }

    @Override
    protected void busEventHandler(BusEvent busEvent) {
        super.busEventHandler(busEvent);

        if (busEvent.getType() == BusEvent.EventType.APP_SEND_SMS_SUCCESS) {
            loadData(AppConstants.LoadType.FirstPage);
        }
    }

    private void initView() {

        sendedSmsViewModel = new SmsLoader();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        classcircleUrvMesages.setLayoutManager(linearLayoutManager);
        classcircleUrvMesages.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, 1));
        // The adapter is built on the loader's own list; handlerData calls notifyDataSetChanged
        // after each load so the rows follow it.
        commonAdapter = new com.zhy.base.adapter.recyclerview.CommonAdapter<SendedSmsModel>(this, R.layout.item_classcircle_msg, sendedSmsViewModel.getSmsList()) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, SendedSmsModel data) {
                ImageLoader.displayHeaderImage(data.getAvatarurl(), (CircleImageView) holder.getView(R.id.civ_header));

                // fall back to the default header when there is no avatar
                if (!StringUtils2.isEmpty(data.getAvatarurl())) {
                    ImageLoader.displayHeaderImage(data.getAvatarurl(), (CircleImageView) holder.getView(R.id.civ_header));
                } else {
                    ImageLoader.displayResourceImage(R.mipmap.ic_header, (ImageView) holder.getView(R.id.civ_header));
                }

                holder.setText(R.id.tv_teacher, data.getUsername());
                holder.setText(R.id.tv_date, data.getSenddate());
                holder.setText(R.id.tv_notice_content, data.getContent());
            }

        };

        classcircleUrvMesages.setAdapter(commonAdapter);

        commonAdapter.setOnItemClickListener(new OnItemClickListener() { // 校内短信item点击
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent(SMSActivity.this, SMSDetailActivity.class);
                Bundle bundle = new Bundle();
                // position indexes the loader list the adapter was built on; the message is passed
                // under "sendedSmsModel" and must be Serializable for the cast to succeed.
                bundle.putSerializable("sendedSmsModel", (Serializable) sendedSmsViewModel.getSmsList().get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        // The listener is stored in moreListener in the same expression, which handlerData uses to
        // reattach it.
        classcircleUrvMesages.setOnMoreListener(moreListener = new com.malinskiy.superrecyclerview.OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                loadData(AppConstants.LoadType.LoadMore);
            }
        });

        classcircleUrvMesages.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(AppConstants.LoadType.FirstPage);
            }
        });

        initEmpty();

        loadData(AppConstants.LoadType.FirstPage);

    }

    /**
     * The empty view belongs to the SuperRecyclerView, so its children are looked up there instead
     * of through the activity binding. It must run before the first loadData, whose callbacks use
     * pageTisUtil, tvEmptyTitle and btnEmptySure.
     */
    private void initEmpty() {
        emptyView = classcircleUrvMesages.getEmptyView();

        ivEmptyIcon = ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        tvEmptyTitle = ButterKnife.findById(emptyView, R.id.tv_empty_title);
        btnEmptySure = ButterKnife.findById(emptyView, R.id.btn_empty_sure);

        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
        pageTisUtil.setImageResource(R.anim.loading);
        tvEmptyTitle.setText(R.string.prompt_loading);
        pageTisUtil.startAnimation();
    }

    private void loadData(AppConstants.LoadType loadType) {

        // Results arrive on the main thread; handlerData updates the list and listeners, then an
        // empty list switches the empty view to the no-SMS prompt and shows a button leading to
        // SendSMSActivity.
        sendedSmsViewModel.loadSms(loadType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(o -> {
            pageTisUtil.stopAnimation();
            handlerData((boolean) o);

            if (sendedSmsViewModel.getSmsList().size() == 0) {
                tvEmptyTitle.setText(R.string.prompt_no_sms);
                pageTisUtil.setImageResource(R.mipmap.ic_prompt_smile);
                btnEmptySure.setVisibility(View.VISIBLE);
                RxView.clicks(btnEmptySure).subscribe(v -> {
                    startActivity(new Intent(this, SendSMSActivity.class));
                });
            }

        }, e -> {
            pageTisUtil.stopAnimation();
            pageTisUtil.setImageResource(R.mipmap.ic_prompt_crazy);
            tvEmptyTitle.setText(e.getMessage());
            classcircleUrvMesages.setRefreshing(false);
            classcircleUrvMesages.hideMoreProgress();
        });
    }

    /**
     * When the loader emits true the load-more listener is removed, so reaching the end of the
     * list no longer requests pages; false reattaches it. Both paths then hide progress, redraw
     * and end refreshing.
     */
    private void handlerData(boolean isLoadMore) {
        if (isLoadMore) {
            classcircleUrvMesages.removeMoreListener();
        } else {
            classcircleUrvMesages.setOnMoreListener(moreListener);
        }

        classcircleUrvMesages.hideMoreProgress();
        commonAdapter.notifyDataSetChanged();
        classcircleUrvMesages.setRefreshing(false);
    }

    /**
     * pageTisUtil is created in initEmpty during onCreate, so it exists here; the loading
     * animation stops while the screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pageTisUtil.stopAnimation();
    }

    /**
     * Shows the back button, the title and a note icon; the icon opens SendSMSActivity and the
     * back button closes the screen.
     */
    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("校内短信");
        operateImg.setVisibility(View.VISIBLE);
        operateImg.setImageResource(R.mipmap.igbtn_note);

        toorbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        operateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SMSActivity.this, SendSMSActivity.class));
            }
        });
    }

}
