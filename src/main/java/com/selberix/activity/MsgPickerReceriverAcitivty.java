/*
 * Manages message receivers shown as groups of contacts in an expandable list, with a static mode
 * flag that switches between normal and edit modes. In normal mode the left button opens a screen
 * to add contacts and the right button opens a group-management screen, both for a result. In edit
 * mode the two buttons cancel editing and delete checked contacts. The toolbar text toggles the
 * mode, and notifyChargeStaus relabels the buttons and redraws the list after each switch.
 * loadData refetches the groups and swaps between the list and an empty or error panel; it runs at
 * start, on a receiver-change bus event, after an add that returns a finish flag, and when the
 * error icon is tapped.
 */
package com.selberix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.ReciverAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.model.ReceiverUserModel;
import com.selberix.model.ReceiverUserModel.UserList;
import com.selberix.utils.DebugLog;
import com.selberix.utils.PageTipsUtil;
import com.selberix.utils.ToastUtil;
import com.selberix.viewmodel.ReceiverUserViewModel;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 接收人管理
 */
public class MsgPickerReceriverAcitivty extends BaseActivity {
    /**
     * Request codes for the two screens started for a result; onActivityResult matches on them.
     */
    public static final int CODE_ADD_PERSON = 0x0a;
    public static final int CODE_ADD_RECERIVER = 0x0b;
    /**
     * Values of mCurrentStatus; any other value matches neither branch in the click handlers or in
     * notifyChargeStaus.
     */
    public static final int sNORMAL_STATUS = 0x00;
    public static final int sEDIT_STATUS = 0x01;
    /**
     * This field is static, so every instance of the activity shares it, and onCreate does not
     * reset it: a reopened screen starts in whatever mode was last set.
     */
    public static int mCurrentStatus = 0;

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

    ReciverAdapter mAdapter;
    /**
     * Created at field initialization so initView can hand its group list to the adapter.
     */
    ReceiverUserViewModel mViewModel = new ReceiverUserViewModel();

    /**
     * The group returned by the group-management screen, which is sent back to that screen on its
     * next open; it is null until the first such result.
     */
    ReceiverUserModel.ReceiverUserModelBean selectGroup;
    private PageTipsUtil pageTisUtil;
    /**
     * A failed load sets this flag and a successful one clears it; tapping the tip icon retries
     * only while it is true.
     */
    private boolean isError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker_reciver_layout);
        ButterKnife.bind(this);
        configureRxBus();
        initToolBar();
        initView();
        // initView must run before initEvent, because initEvent subscribes to the image view held
        // by the pageTisUtil that initView creates.
        initEvent();
        loadData();
    }

    @Override
    protected void busEventHandler(BusEvent busEvent) {
        super.busEventHandler(busEvent);
        // Only the receiver-change event reloads; every event still goes to the base handler
        // first.
        if (BusEvent.EventType.NOTIFYCHANGERECEIVER == busEvent.getType()) {
            loadData();
        }
    }

    private void initEvent() {
        RxView.clicks(mBtnAddOrQuiteRecerver_lift)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    if (mCurrentStatus == sNORMAL_STATUS) {
                        Intent intent = new Intent(MsgPickerReceriverAcitivty.this, AddUserRecerverActivity.class);
                        // The group list is cast to Serializable so it can travel as an intent
                        // extra, so its concrete list type must be serializable.
                        intent.putExtra("usermodel", (Serializable) mViewModel.getReceiverUserModel().getUserModels());
                        startActivityForResult(intent,CODE_ADD_RECERIVER);
                    } else if (mCurrentStatus == sEDIT_STATUS) {
                        mCurrentStatus = sNORMAL_STATUS;
                        notifyChargeStaus();
                    }
                });

        RxView.clicks(oprateText)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    if (mCurrentStatus == sNORMAL_STATUS) {
                        mCurrentStatus = sEDIT_STATUS;
                        notifyChargeStaus();
                    } else if (mCurrentStatus == sEDIT_STATUS) {
                        mCurrentStatus = sNORMAL_STATUS;
                        notifyChargeStaus();
                    }
                });

        RxView.clicks(mBtnAddOrQuiteRecerver_right)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    if (mCurrentStatus == sNORMAL_STATUS) {
                        Intent intent = new Intent(MsgPickerReceriverAcitivty.this, MymanageGroupRecerverActivity.class);
                        // selectGroup may still be null here if no group has been picked yet.
                        intent.putExtra("mCurrentChecked",selectGroup);
                        startActivityForResult(intent,CODE_ADD_PERSON);

                    } else if (mCurrentStatus == sEDIT_STATUS) {
                        // Deletion collects checked contacts twice: in one flat list for the
                        // request, and per group index for removing them locally afterwards. For
                        // example, if group 0 holds A (not deletable, checked) and B (checked) and
                        // group 2 holds C (checked), the request gets [B, C] and the map becomes
                        // {0: [B], 2: [C]}.
                        List<ReceiverUserModel.ReceiverUserModelBean> result = mViewModel.getReceiverUserModel().getUserModels();
                        List<UserList> delectList = new ArrayList<UserList>();
                        Map<Integer, List<UserList>> mGrupPostions = new HashMap<Integer, List<UserList>>();
                        // 按分组收集勾选的联系人，跳过不可删除的联系人
                        for (int i = 0; i < result.size(); i++) {
                            ReceiverUserModel.ReceiverUserModelBean item = result.get(i);
                            List<UserList> mUserList = item.getUserLists();
                            List<UserList> mCurrentGruo = new ArrayList<UserList>();
                            // A non-deletable contact is skipped; checked contacts after it in the
                            // same group are still collected.
                            for (int j = 0; j < mUserList.size(); j++) {
                                UserList childitem = mUserList.get(j);
                                if (childitem.getCandeleted() == 0) {
                                    continue;
                                }
                                if (childitem.isCheck) {
                                    delectList.add(childitem);
                                    mCurrentGruo.add(childitem);
                                }
                            }
                            // Groups with nothing to delete get no map entry, so the success step
                            // only touches groups that changed.
                            if (mCurrentGruo.size() > 0) {
                                mGrupPostions.put(i, mCurrentGruo);
                            }
                        }
                        // With nothing checked, a toast asks the user to pick contacts and no
                        // request is sent.
                        if (delectList == null || delectList.size() == 0) {
                            ToastUtil.showToast("请选择删除的联系人");
                            return;
                        }
                        if (result != null) {
                            // A loading alert shows on subscribe. On success each recorded group
                            // drops its deleted contacts by its index into result, which is the
                            // list the adapter also shows, so group order must not change between
                            // the click and the reply. The list is then redrawn and a success
                            // alert is shown. Failure shows the error message and leaves the data
                            // unchanged.
                            mViewModel.deleteReceiverUsers(delectList).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .unsubscribeOn(Schedulers.io())
                                    .doOnSubscribe(() -> showLoading("删除中..."))
                                    .subscribe(aBoolean -> {
                                                for (Map.Entry<Integer, List<UserList>> entry : mGrupPostions.entrySet()) {
                                                    int i = entry.getKey();
                                                    List<UserList> data = entry.getValue();
                                                    result.get(i).getUserLists().removeAll(data);
                                                }
                                                mAdapter.notifyDataSetChanged();
                                                showSuccessAlert("删除成功!");
                                            },
                                            throwable -> {
                                                showErrorAlert(throwable.getMessage());
                                            }, () -> {
                                            });
                        }
                    }
                });
        // Tapping the tip icon retries only after an error, not while loading or on an empty
        // result.
        RxView.clicks(pageTisUtil.getImageView())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    if (isError) {
                        loadData();
                    }
                });

    }

    private void initView() {
        // The adapter gets the view model's own list, so the notifyDataSetChanged calls in this
        // class show the changes made to it.
        mAdapter = new ReciverAdapter(this, mViewModel.getReceiverUserModel().getUserModels());
        mElvCommonPickerReciver.setAdapter(mAdapter);
        pageTisUtil = new PageTipsUtil(mIvEmptyIcon);
        pageTisUtil.setTipImage(R.anim.loading);
        mTvEmptyTitle.setText(R.string.prompt_loading);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Cancelled or failed results are ignored and only passed on to super.
        if (Activity.RESULT_OK == resultCode) {
            if (CODE_ADD_PERSON == requestCode) {
                // Stores the group picked in the management screen for the next time that screen
                // opens.
                selectGroup = (ReceiverUserModel.ReceiverUserModelBean) data
                        .getSerializableExtra("KEY_RESULT_SELECTED");

            } else if (CODE_ADD_RECERIVER == requestCode){
                // A missing finish extra counts as false, so the list reloads only when the add
                // screen asks for it.
                boolean finish = data.getBooleanExtra("finish",false);
                if(finish) {
                    loadData();
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * synchronized guards only the call that starts the request; the callbacks run later on the
     * main thread. Each call first resets the tip to the loading animation.
     */
    private synchronized void loadData() {
        pageTisUtil.setTipImage(R.anim.loading);
        mTvEmptyTitle.setText(R.string.prompt_loading);
        pageTisUtil.startAnimation();
        mViewModel.loadReceiverUsers().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                })
                .subscribe(data -> {
                            pageTisUtil.stopAnimation();
                            DebugLog.logWithTag("msg", new Gson().toJson(mViewModel.getReceiverUserModel().getUserModels()));
                            // With zero groups the empty panel shows a no-receiver tip and the
                            // list is hidden; otherwise the list shows and the panel is hidden.
                            if (mViewModel.getReceiverUserModel().getUserModels().size() == 0) {
                                pageTisUtil.setTipImage(R.mipmap.ic_prompt_smile);
                                mTvEmptyTitle.setText(R.string.prompt_no_receiver);
                                mEmptyRoot.setVisibility(View.VISIBLE);
                                mElvCommonPickerReciver.setVisibility(View.GONE);
                            } else {
                                mEmptyRoot.setVisibility(View.GONE);
                                mElvCommonPickerReciver.setVisibility(View.VISIBLE);
                            }
                            // Cleared on success so the tip icon stops acting as a retry button.
                            isError = false;
                            mAdapter.notifyDataSetChanged();
                        },
                        throwable -> {
                            isError = true;
                            pageTisUtil.stopAnimation();
                            pageTisUtil.setTipImage(R.mipmap.ic_prompt_crazy);
                            // The error message is followed by a line asking the user to tap to
                            // retry, which the tip icon handler does while isError is true.
                            mTvEmptyTitle.setText(throwable.getMessage() + "\n请点击重新请求");
                            mEmptyRoot.setVisibility(View.VISIBLE);
                            mElvCommonPickerReciver.setVisibility(View.GONE);

                        }, () -> {
                        });
    }

    //初始化toolbar
    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("接收人管理");
        toorbar_back.setVisibility(View.VISIBLE);
        oprateText.setVisibility(View.VISIBLE);
        // This runs before initView has created the adapter, which is why notifyChargeStaus checks
        // mAdapter for null.
        notifyChargeStaus();
        RxView.clicks(toorbar_back).subscribe(aVoid -> {
            finish();
        });
    }

    private void notifyChargeStaus() {
        // Edit mode labels the controls Done, Cancel and Delete; normal mode restores the Edit,
        // add-contact and edit-group labels.
        if (mCurrentStatus == sEDIT_STATUS) {
            oprateText.setText("完成");
            mBtnAddOrQuiteRecerver_lift.setText("取消");
            mBtnAddOrQuiteRecerver_right.setText("删除");
        }
        else if(mCurrentStatus == sNORMAL_STATUS) {
            mBtnAddOrQuiteRecerver_lift.setText("+ 添加联系人");
            mBtnAddOrQuiteRecerver_right.setText("编辑分组");
            oprateText.setText("编辑");
        }
        // The list is redrawn so its rows can reflect the new mode.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

}
