/*
 * Shows the message receivers held by ReceiverUserViewModel in an expandable list and hands that
 * list back to the screen that opened it. onCreate binds the views, sets up bus handling, builds
 * the toolbar and views, wires the clicks, then starts the first load. loadData moves the page
 * between four states: a loading animation, an empty prompt, an error prompt that reloads when
 * tapped, and the list. The adapter is built over the list returned by getUserModels(), and each
 * load only calls notifyDataSetChanged afterwards. Both the add button and the toolbar action send
 * that same list under KEY_RESULT_MODELS.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.SendMsgReciverAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.model.ReceiverUserModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.PageTipsUtil;
import com.selberix.viewmodel.ReceiverUserViewModel;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class MsgSendPickerReceriverAcitivty extends BaseActivity {

    @BindView(R.id.iv_empty_icon)
    ImageView mIvEmptyIcon;

    @BindView(R.id.tv_empty_title)
    TextView mTvEmptyTitle;

    @BindView(R.id.btn_empty_sure)
    TextView mBtnEmptySure;

    @BindView(R.id.empty_root)
    RelativeLayout mEmptyRoot;

    @BindView(R.id.elv_common_picker_reciver)
    ExpandableListView mElvCommonPickerReciver;

    @BindView(R.id.btn_addorquite_recerver)
    Button mBtnAddOrQuiteRecerver_lift;

    @BindView(R.id.btn_editOrDelecte_recerver)
    Button mBtnAddOrQuiteRecerver_right;

    @BindView(R.id.ll_button_container)
    LinearLayout mLlButtonContainer;

    SendMsgReciverAdapter mAdapter;
    ReceiverUserViewModel mViewModel= new ReceiverUserViewModel();
    ReceiverUserModel.ReceiverUserModelBean selectGroup;

    public static final int CODE_ADD_PERSON = 0x0a;
    public static final int CODE_ADD_RECERIVER=0x0b;
    /**
     * Extra key used both for the list sent to AddUserRecerverActivity and for the list returned
     * to the caller in setResult.
     */
    public static final String KEY_RESULT_MODELS="KEY_RESULT_MODELS";

    /**
     * Set true by a failed load and false by a successful one; the prompt icon triggers a reload
     * only while it is true.
     */
    private boolean isError = false;
    private PageTipsUtil pageTisUtil;

    @Override
    protected  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker_reciver_layout);
        // Views must be bound before initView and the later steps touch them. initEvent must run
        // after initView because it reads pageTisUtil, which initView creates; in the other order
        // getIconView() would hit a null field.
        ButterKnife.bind(this);
        configureRxBus();
        initToolBar();
        initView();
        initEvent();
        loadData();
    }

    @Override
    protected void busEventHandler(BusEvent event) {
        super.busEventHandler(event);
        if (BusEvent.EventType.NOTIFYCHANGERECEIVER==event.getType()){
            loadData();
        }
    }

    private void initEvent() {
        // throttleFirst keeps the first click and drops any others in the next 500 ms, so a double
        // tap opens the add screen once.
        com.jakewharton.rxbinding.view.RxView.clicks(mBtnAddOrQuiteRecerver_lift).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            Intent intent=new Intent(MsgSendPickerReceriverAcitivty.this,AddUserRecerverActivity.class);
            // The list is cast to Serializable for the extra; a list type that is not Serializable
            // would throw ClassCastException here.
            intent.putExtra(KEY_RESULT_MODELS , (Serializable) mViewModel.getReceiverUserModel().getUserModels());
            startActivityForResult(intent,CODE_ADD_RECERIVER);
        });
        // The toolbar action button returns RESULT_OK with the current list and closes the screen.
        com.jakewharton.rxbinding.view.RxView.clicks(oprateText).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            Intent intent = new Intent();
            intent.putExtra(KEY_RESULT_MODELS , (Serializable) mViewModel.getReceiverUserModel().getUserModels());
            setResult(RESULT_OK,intent);
            finish();
        });
        com.jakewharton.rxbinding.view.RxView.clicks(pageTisUtil.getIconView()).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if(isError){
                loadData();
            }
        });
    }

    private void initView() {
        mAdapter = new SendMsgReciverAdapter(this, mViewModel.getReceiverUserModel().getUserModels());
        mElvCommonPickerReciver.setAdapter(mAdapter);
        // The bottom button container starts hidden and nothing in this class shows it again.
        mLlButtonContainer.setVisibility(View.GONE);
        pageTisUtil = new PageTipsUtil(mIvEmptyIcon);
        pageTisUtil.setIcon(R.anim.loading);
        mTvEmptyTitle.setText(R.string.prompt_loading);
    }


    synchronized private void loadData() {
        // Each call first resets the prompt to the loading animation and text. Loading then runs
        // on the io scheduler and results arrive on the main thread, so the view updates below
        // happen on the UI thread.
        pageTisUtil.setIcon(R.anim.loading);
        mTvEmptyTitle.setText(R.string.prompt_loading);
        pageTisUtil.startAnimation();
        mViewModel.loadReceiverUsers().subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())

                .doOnSubscribe(() -> {
                }).subscribe(aBoolean -> {
            //结束加载动画
            pageTisUtil.stopAnimation();
            DebugLog.logWithTag("msg", new Gson().toJson(mViewModel.getReceiverUserModel().getUserModels()));
            // An empty list shows the smile icon and the no-receiver text in place of the list.
            // For example, a load that yields 0 users hides the ExpandableListView and shows
            // empty_root.
            if (mViewModel.getReceiverUserModel().getUserModels().size() == 0) {
                pageTisUtil.setIcon(R.mipmap.ic_prompt_smile);
                mTvEmptyTitle.setText(R.string.prompt_no_receiver);
                mEmptyRoot.setVisibility(View.VISIBLE);
                mElvCommonPickerReciver.setVisibility(View.GONE);
            } else {
                mEmptyRoot.setVisibility(View.GONE);
                mElvCommonPickerReciver.setVisibility(View.VISIBLE);
            }
            isError = false;
            // Runs on every successful load, including an empty one, so the adapter redraws from
            // the reloaded list.
            mAdapter.notifyDataSetChanged();
        }, throwable -> {
            // On failure the prompt shows the exception message followed by a line asking the user
            // to tap to request again; isError makes that tap reload.
            isError = true;
            pageTisUtil.stopAnimation();
            pageTisUtil.setIcon(R.mipmap.ic_prompt_crazy);
            mTvEmptyTitle.setText(throwable.getMessage()+"\n请点击重新请求");
            mEmptyRoot.setVisibility(View.VISIBLE);

        }, () -> {
        });
    }

    /**
     * Sets the title and the back button, and shows the action button with its text; the back
     * button closes the screen.
     */
    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("管理接收人");
        toorbar_back.setVisibility(View.VISIBLE);
        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("完成");
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(aVoid -> {
            finish();
        });
    }

}
