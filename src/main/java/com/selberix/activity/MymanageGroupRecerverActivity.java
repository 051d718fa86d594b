/*
 * Lists receiver groups and lets the user add groups, or tick groups and delete them. onCreate
 * binds the views and reads the starting mode from the "groupType" extra. It then sets up the
 * toolbar, the list and the click handlers, and loads the groups through ReceiverGroupViewModel on
 * the io scheduler, with results handled on the main thread. mCurrentStatus switches between
 * normal and edit mode; notifyChangeUI shows either the add button or the cancel/delete bar, and
 * redraws the rows, whose check boxes appear only in edit mode. Ticked rows collect in
 * mSelectedList, which deleteGroup sends on; a successful add posts a NOTIFYCHANGERECEIVER event
 * on RxBus, and so does a delete that removes at least one group.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.helper.RxBus;
import com.selberix.model.ReceiverUserModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.ToastUtil;
import com.selberix.view.InputDialog;
import com.selberix.viewmodel.ReceiverGroupViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MymanageGroupRecerverActivity extends BaseActivity {
    public static final String KEY_RESULT_SELECTED = "KEY_RESULT_SELECTED";
    /**
     * These are the two values of mCurrentStatus; edit mode shows the row check boxes and the
     * cancel/delete container.
     */
    private static final int sNORMAL_STATUS = 0;
    private static final int sEDIT_STATUS = 1;

    @BindView(R.id.recylverview)
    RecyclerView mRecylverview;
    @BindView(R.id.btn_addgroup)
    Button mBtnAddgroup;
    @BindView(R.id.btn_managegroup_cancel)
    Button mBtnManagegroupCancel;
    @BindView(R.id.btn_managegroup_delete)
    Button mBtnManagegroupDelete;
    @BindView(R.id.ll_mamage_groupcontainer)
    LinearLayout mLlMamageGroupcontainer;

    ReceiverGroupAdapter mAdapter;
    /**
     * The adapter holds this same list, passed to it in initView. loadData and deleteGroup change
     * it in place and then notify the adapter, so it must never be swapped for a new list.
     */
    List<ReceiverUserModel.ReceiverUserModelBean> userModel = new ArrayList<>();
    ReceiverGroupViewModel mViewModel;
    CheckBox mCurrentCB;
    /**
     * Beans ticked in edit mode. The check-box listeners set in bindItem add and remove entries
     * here, and deleteGroup sends the list as it is.
     */
    List<ReceiverUserModel.ReceiverUserModelBean> mSelectedList;
    private int mCurrentStatus = sNORMAL_STATUS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managegroupreiver);
        ButterKnife.bind(this);
        mViewModel = new ReceiverGroupViewModel();
        mSelectedList = new ArrayList<>();
        // If the extra is missing, the screen starts in normal mode.
        mCurrentStatus = getIntent().getIntExtra("groupType", sNORMAL_STATUS);
        // initToolBar calls notifyChangeUI before initView has created the adapter, which is why
        // notifyChangeUI checks mAdapter for null. initView must also run before loadData, because
        // the load result calls the adapter.
        initToolBar();
        initView();
        initEvent();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * A null result leaves the current rows but still redraws them. Otherwise the shared list is
     * cleared and refilled in place, so the adapter sees the new rows. On error, the throwable's
     * message is shown in an alert.
     */
    private void loadData() {
        mViewModel.loadTeacherReceiverGroups().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(() -> {
                }).subscribe(groups -> {
            if (groups != null) {
                List<ReceiverUserModel.ReceiverUserModelBean> grouplist = (List<ReceiverUserModel.ReceiverUserModelBean>) groups;
                userModel.clear();
                userModel.addAll(grouplist);
            }
            mAdapter.notifyDataSetChanged();

        }, throwable -> {
            showErrorAlert(throwable.getMessage());
        }, () -> {
        });
    }

    private void initEvent() {
        // The toolbar's operate text flips between the two modes. throttleFirst ignores further
        // clicks for 500 ms after the first one, so a quick double tap flips only once.
        com.jakewharton.rxbinding.view.RxView.clicks(oprateText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (mCurrentStatus == sNORMAL_STATUS) {
                mCurrentStatus = sEDIT_STATUS;
            } else {
                mCurrentStatus = sNORMAL_STATUS;
            }
            notifyChangeUI();

        });

        // Cancel always returns to normal mode, whichever mode was active.
        com.jakewharton.rxbinding.view.RxView.clicks(mBtnManagegroupCancel).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            mCurrentStatus = sNORMAL_STATUS;
            notifyChangeUI();

        });

        com.jakewharton.rxbinding.view.RxView.clicks(mBtnManagegroupDelete).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            deleteGroup();
        });

        com.jakewharton.rxbinding.view.RxView.clicks(mBtnAddgroup).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // Empty input only shows a toast; any other text goes to addGroup as a string. The
            // dialog's button listener only dismisses the dialog.
            new InputDialog.InputDialogBuilder(this, "新增分组", "请输入组名", "确定", "点错了").setInputCallback(new InputDialog.InputCallback() {
                @Override
                public void onInput(CharSequence input, int len) {
                    if (!TextUtils.isEmpty(input)) {
                        addGroup(input.toString());
                    } else {
                        ToastUtil.showToast("请输入组名~");
                    }
                }
            }).setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        });
    }

    private void deleteGroup() {
        // The ticked groups go to deleteReceiverGroups. Only on success are they removed from the
        // local list.
        mViewModel.deleteReceiverGroups(mSelectedList).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(() -> {
                    showLoading("删除中...");
                }).subscribe(groups -> {
            showSuccessAlert("删除成功!");
            // removeAll matches beans by equals. The adapter is redrawn and NOTIFYCHANGERECEIVER
            // is posted only if at least one bean was actually removed, while the selection is
            // cleared in every success case.
            if (userModel.removeAll(mSelectedList)) {
                mAdapter.notifyDataSetChanged();
                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.NOTIFYCHANGERECEIVER, null));
            }
            mSelectedList.clear();
            configureRxBus();
        }, throwable -> {
            showErrorAlert(throwable.getMessage());
        }, () -> {
        });
    }

    /**
     * On success it shows the alert and posts NOTIFYCHANGERECEIVER. After a 1000 ms delay on the
     * app handler, it dismisses the alert and reloads the whole list through loadData instead of
     * inserting the new group locally.
     */
    private void addGroup(String groupName) {
        mViewModel.addReceiverGroup(groupName).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(() -> {
                    showLoading("添加分组中...");
                }).subscribe(o -> {
            showSuccessAlert("添加成功!");
            RxBus.getInstance().post(new BusEvent(BusEvent.EventType.NOTIFYCHANGERECEIVER, null));
            AppResourceUtils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissAlert();
                    loadData();
                }
            }, 1000);

        }, throwable -> {
            showErrorAlert(throwable.getMessage());
        }, () -> {
        });
    }

    /**
     * The back button finishes the activity; unlike the other buttons, its clicks are not
     * throttled.
     */
    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("我的分组");
        toorbar_back.setVisibility(View.VISIBLE);
        oprateText.setVisibility(View.VISIBLE);
        notifyChangeUI();
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(aVoid -> {
            finish();
        });
    }

    /**
     * Only sNORMAL_STATUS counts as normal mode; any other value shows the cancel/delete container
     * and hides the add button. Redrawing all rows lets bindItem show or hide each check box for
     * the new mode.
     */
    private void notifyChangeUI() {
        if (mCurrentStatus == sNORMAL_STATUS) {
            mLlMamageGroupcontainer.setVisibility(View.GONE);
            mBtnAddgroup.setVisibility(View.VISIBLE);
            oprateText.setText("编辑");
        } else {
            mLlMamageGroupcontainer.setVisibility(View.VISIBLE);
            mBtnAddgroup.setVisibility(View.GONE);
            oprateText.setText("完成");
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        mRecylverview.setHasFixedSize(true);
        mRecylverview.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, 1));
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRecylverview.setLayoutManager(llm);
        // The adapter keeps a reference to userModel itself, so later changes to that list show up
        // after a notify.
        mAdapter = new ReceiverGroupAdapter(userModel);
        mRecylverview.setAdapter(mAdapter);
    }

    private class ReceiverGroupAdapter extends RecyclerView.Adapter<ReceiverGroupAdapter.GroupViewHolder> {
        List<ReceiverUserModel.ReceiverUserModelBean> items;

        public ReceiverGroupAdapter(List<ReceiverUserModel.ReceiverUserModelBean> items) {
            this.items = items;
        }

        @Override
        public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(GroupViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public GroupViewHolder createItemHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
            View view = layoutInflater.inflate(R.layout.item_header_picker_reciver, parent, false);
            GroupViewHolder holder = new GroupViewHolder(view);
            return holder;
        }

        /**
         * Positions outside the list are ignored. Each row shows the group name and a check box
         * that is visible only when mCurrentStatus is sEDIT_STATUS.
         */
        public void bindItem(GroupViewHolder holder, int position) {
            if (position < 0 || position >= items.size()) return;

            final CheckBox selectBox = holder.selectBox;
            TextView titleView = holder.titleView;
            final ReceiverUserModel.ReceiverUserModelBean bean = items.get(position);
            titleView.setText(bean.getGroupname());
            if (mCurrentStatus == sEDIT_STATUS) {
                selectBox.setVisibility(View.VISIBLE);
            } else {
                selectBox.setVisibility(View.GONE);
            }
            // a recycled row still carries the listener of its previous item
            selectBox.setOnCheckedChangeListener(null);
            // contains compares by equals; a null or empty selection leaves the box unticked.
            if (mSelectedList != null && mSelectedList.size() > 0) {
                if (mSelectedList.contains(bean)) {
                    selectBox.setChecked(true);
                } else {
                    selectBox.setChecked(false);
                }
            } else {
                selectBox.setChecked(false);
            }
            // The new listener is attached only after setChecked, so the tick set above does not
            // add the bean a second time or remove it.
            selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mSelectedList.add(bean);
                    } else {
                        mSelectedList.remove(bean);
                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            // A null list counts as zero rows instead of throwing.
            if (items == null) return 0;
            return items.size();
        }

        public class GroupViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            CheckBox selectBox;
            ImageView indicatorView;

            public GroupViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.item_header_tv_title);
                selectBox = (CheckBox) itemView.findViewById(R.id.item_header_cb_select_status);
                indicatorView = (ImageView) itemView.findViewById(R.id.item_header_iv_indicator);
                // The indicator image is hidden on every row as soon as the holder is created.
                indicatorView.setVisibility(View.GONE);

            }
        }
    }
}
