/*
 * Shows the teacher's receiver groups in a single-choice list, lets the user add a group or delete
 * one with a long press, and hands the chosen group back to the caller. The group list is loaded
 * through ReceiverGroupViewModel on the io scheduler, and results are handled on the main thread.
 * The list userModel is shared by reference with GroupAdapter, so every load, add or delete edits
 * it in place and then calls notifyDataSetChanged. The choice lives in mCurrentChecked and
 * mCurrentCB, which the adapter's checkbox listener and the delete flow keep in step. The toolbar
 * action button returns mCurrentChecked under KEY_RESULT_SELECTED with RESULT_OK.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.model.ReceiverUserModel;
import com.selberix.utils.PageTipsUtil;
import com.selberix.utils.ToastUtil;
import com.selberix.view.ConfirmDialog;
import com.selberix.view.InputDialog;
import com.selberix.viewmodel.ReceiverGroupViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MyGroupRecerverActivity extends BaseActivity {

    /**
     * Extra key on the result intent; its value is the chosen group, or null when no box is
     * checked.
     */
    public static final String KEY_RESULT_SELECTED = "KEY_RESULT_SELECTED";
    ReceiverGroupViewModel mViewModel;
    /**
     * Backing list for the adapter, which holds this same instance, so it is only changed in place
     * (clear, addAll, add, remove) and never reassigned, or the screen would stop following it.
     */
    List<ReceiverUserModel.ReceiverUserModelBean> userModel = new ArrayList<>();
    @BindView(R.id.recylverview)
    RecyclerView mRecylverview;
    GroupAdapter mAdapter;
    /**
     * Kept so onDestroy can unsubscribe the load still in flight; each call to loadData overwrites
     * it, so only the latest load is held.
     */
    private Subscription mLoadSubscription;
    /**
     * The box showing the current selection, set when the user checks a box or when the selected
     * row is bound.
     */
    CheckBox mCurrentCB;
    /**
     * The chosen group, possibly null; it starts as the intent extra and is matched to rows with
     * equals in onBindViewHolder.
     */
    ReceiverUserModel.ReceiverUserModelBean mCurrentChecked;
    // 加载动画和提示图标
    private PageTipsUtil pageTisUtil;
    /**
     * Set by a failed load and cleared by a successful one; the tips view retries only while it is
     * true, so taps during a normal load or on an empty list start no request.
     */
    private boolean isError = false;
    @BindView(R.id.btn_addgroup)
    Button mBtnAddgroup;
    // 空视图
    @BindView(R.id.iv_empty_icon)
    ImageView mIvEmptyIcon;
    @BindView(R.id.tv_empty_title)
    TextView mTvEmptyTitle;
    @BindView(R.id.btn_empty_sure)
    TextView mBtnEmptySure;
    @BindView(R.id.empty_root)
    RelativeLayout mEmptyRoot;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupreiver);
        ButterKnife.bind(this);
        // initData runs first so mViewModel and the preselected group exist before rows bind;
        // initView must precede initEvent and loadData, which use mAdapter and pageTisUtil.
        initData();
        initToolBar();
        initView();
        initEvent();
        loadData();
    }

    private void initData() {
        mViewModel = new ReceiverGroupViewModel();
        // When the extra is absent, mCurrentChecked stays null and no row starts checked.
        mCurrentChecked = (ReceiverUserModel.ReceiverUserModelBean) getIntent().getSerializableExtra("mCurrentChecked");

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Stops delivery of a pending load result once the activity is gone, so its callbacks do
        // not touch the views of a destroyed screen.
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void loadData() {
        // 1. 初始化加载文案
        pageTisUtil.setImage(R.anim.loading);
        mTvEmptyTitle.setText(R.string.prompt_loading);
        // 更新加载中的图标
        pageTisUtil.startAnimation();
        // The result is cast unchecked to a list of beans, so the view model has to emit that list
        // type.
        mLoadSubscription = mViewModel.loadTeacherReceiverGroups()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(() -> {
                })
                .subscribe(result -> {
                    pageTisUtil.stopAnimation();
                    // A null result leaves the list and the panel visibility unchanged, but still
                    // clears the error flag and refreshes the adapter.
                    if (result != null) {
                        List<ReceiverUserModel.ReceiverUserModelBean> model = (List<ReceiverUserModel.ReceiverUserModelBean>) result;
                        // Clearing and then refilling keeps the adapter's list reference valid and
                        // makes a retry after an error replace the rows rather than append to
                        // them.
                        userModel.clear();
                        userModel.addAll(model);
                        // With zero groups, the empty panel shows the smile image and the
                        // no-receiver text in place of the list.
                        if (model.size() == 0) {
                            mEmptyRoot.setVisibility(View.VISIBLE);
                            mRecylverview.setVisibility(View.GONE);
                            // 2. 更新加载文案
                            pageTisUtil.setImage(R.mipmap.ic_prompt_smile);
                            mTvEmptyTitle.setText(R.string.prompt_no_receiver);
                        } else {
                            mEmptyRoot.setVisibility(View.GONE);
                            mRecylverview.setVisibility(View.VISIBLE);
                        }
                    }
                    isError = false;
                    mAdapter.notifyDataSetChanged();
                }, throwable -> {
                    // On failure the empty panel serves as a retry button: with isError set, a
                    // click on the tips view calls loadData again.
                    isError = true;
                    mEmptyRoot.setVisibility(View.VISIBLE);
                    mRecylverview.setVisibility(View.GONE);
                    pageTisUtil.stopAnimation();
                    // 2. 更新加载文案
                    pageTisUtil.setImage(R.mipmap.ic_prompt_crazy);
                    mTvEmptyTitle.setText("请点击重新请求");
                }, () -> {
                });
    }

    private void initEvent() {
        // The Done action returns whatever is selected at the moment of the tap; throttleFirst
        // drops repeat taps within 500 ms, so setResult and finish run once.
        com.jakewharton.rxbinding.view.RxView.clicks(oprateText)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(ignored -> {
                    Intent intent = new Intent();
                    intent.putExtra(KEY_RESULT_SELECTED, mCurrentChecked);
                    setResult(RESULT_OK, intent);
                    finish();
                });
        // 加载失败时点击重新加载
        com.jakewharton.rxbinding.view.RxView.clicks(pageTisUtil.getView())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(ignored -> {
                    if (isError) {
                        loadData();
                    }
                });

        // A long press passes the position stored in the row's tag to the delete flow.
        mAdapter.setItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View v, int position) {
                // 长按删除分组
                deleteSingleGroup(position);
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(mBtnAddgroup)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(ignored -> {
                    // Empty input only shows a toast and sends nothing; non-empty input goes to
                    // addGroup, which checks for a duplicate first.
                    new InputDialog.InputDialogBuilder(this, "新增分组", "请输入组名", "确定", "点错了")
                            .setCallback(new InputDialog.InputCallback() {
                                @Override
                                public void onInput(CharSequence text, int length) {
                                    if (!TextUtils.isEmpty(text)) {
                                        addGroup(text.toString());
                                    } else {
                                        ToastUtil.showToast("请输入组名~");
                                    }
                                }
                            })
                            .setCancelListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .build().show();

                });
    }

    private void deleteSingleGroup(int position) {
        // The bean is captured here, so the confirm text and the later removal both act on this
        // object even if rows shift while the dialog is open.
        ReceiverUserModel.ReceiverUserModelBean group = userModel.get(position);
        // 0.提示框
        new ConfirmDialog.Builder(this, "删除分组", "您确定要删除: " + group.getGroupname(), "确定", "点错了")
                .setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 1. 组建请求的数组
                        List<ReceiverUserModel.ReceiverUserModelBean> model = new ArrayList<>();
                        // The delete request is sent with a one-element list holding only the group
                        // to delete.
                        model.add(group);
                        // 2. 发起请求
                        mViewModel.deleteReceiverGroups(model)
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .unsubscribeOn(rx.schedulers.Schedulers.io())
                                .doOnSubscribe(() -> {
                                    // The loading indicator appears when the request is
                                    // subscribed; success shows the success alert, failure the
                                    // error alert, and dismissAlert runs on completion.
                                    showLoading("删除中...");
                                })
                                .subscribe(result -> {
                                    showSuccessAlert("删除成功!");
                                    // 3. 数据变化
                                    userModel.remove(group);
                                    // Deleting the chosen group also clears the choice, so Done
                                    // then returns null rather than a group that no longer exists.
                                    if (group.equals(mCurrentChecked)) {
                                        mCurrentChecked = null;
                                        mCurrentCB = null;
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    // Posts a bus event so other screens can refresh their
                                    // receiver groups; a successful add posts the same event.
                                    sendRxBuxEvent(new BusEvent(BusEvent.EventType.NOTIFYCHANGERECEIVER, null));
                                }, throwable -> showErrorAlert(throwable.getMessage()), () -> {
                                    dismissAlert();
                                });
                    }
                })
                .setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();

    }

    /**
     * Compares by group name. Only the input is trimmed, so " A "
     * matches a stored "A", but a stored " A" never matches.
     */
    private boolean isContainGroup(String groupName) {
        boolean b = false;
        if (userModel != null) {
            for (int i = 0; i < userModel.size(); i++) {
                // The match is case-sensitive: input "Math " is trimmed to "Math" and matches a
                // stored "Math", but "math" does not. The loop stops at the first match.
                if (userModel.get(i).getGroupname().equals(groupName.trim())) {
                    b = true;
                    break;
                }
            }
            return b;
        } else {
            return false;
        }
    }

    private void addGroup(String text) {
        // 1. 判断列表中是否已有该分组
        if (isContainGroup(text)) {
            ToastUtil.showToast("该分组已经存在");
            return;
        }
        // 2. 新增请求,这里的text的值其实就是name,没有id
        mViewModel.addReceiverGroup(text)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(() -> {
                    showLoading("添加分组中...");
                })
                .subscribe(result -> {
                    showSuccessAlert("添加成功!");
                    sendRxBuxEvent(new BusEvent(BusEvent.EventType.NOTIFYCHANGERECEIVER, null));
                    // The new group's bean comes from the response and is appended at the end; the
                    // empty panel is hidden because the list now has at least one entry.
                    if (result != null) {
                        ReceiverUserModel.ReceiverUserModelBean bolost = (ReceiverUserModel.ReceiverUserModelBean) result;
                        userModel.add(bolost);
                        mEmptyRoot.setVisibility(View.GONE);
                        mRecylverview.setVisibility(View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                    }
                }, throwable -> showErrorAlert(throwable.getMessage()), () -> {
                });
    }

    private void initToolBar() {
        // The toolbar views are inherited from BaseActivity. The back arrow finishes without
        // setting a result, so the caller receives RESULT_CANCELED.
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("我的分组");
        toorbar_back.setVisibility(View.VISIBLE);
        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("完成");
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back)
                .subscribe(ignored -> finish());
    }

    private void initView() {
        mRecylverview.setHasFixedSize(true);
        com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration itemDecoration = new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, 1);
        mRecylverview.addItemDecoration(itemDecoration);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecylverview.setLayoutManager(manager);
        // The adapter gets userModel itself rather than a copy; see the note on that field.
        mAdapter = new GroupAdapter(userModel);
        mRecylverview.setAdapter(mAdapter);
        // 实例化加载view
        pageTisUtil = new PageTipsUtil(mIvEmptyIcon);
        // 1. 初始化加载文案
        pageTisUtil.setImage(R.anim.loading);
        mTvEmptyTitle.setText(R.string.prompt_loading);
    }

    /**
     * Each row shows a group name and a checkbox. The adapter is the one long-press listener for
     * every row view and forwards the press to the activity.
     */
    private class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder>
            implements View.OnLongClickListener {
        List<ReceiverUserModel.ReceiverUserModelBean> models;
        OnItemLongClickListener itemLongClickListener;

        public GroupAdapter(List<ReceiverUserModel.ReceiverUserModelBean> models) {
            this.models = models;
        }

        @Override
        public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_header_picker_reciver, parent, false);
            // Because one listener serves every row, the pressed row is recovered from the view
            // tag set in onBindViewHolder.
            itemview.setOnLongClickListener(this);
            return new GroupViewHolder(itemview);
        }

        @Override
        public void onBindViewHolder(GroupViewHolder holder, int position) {
            if (position < 0 || position >= models.size()) {
                return;
            }
            CheckBox checkBox = holder.selectCheckBox;
            TextView titleView = holder.titleView;
            final ReceiverUserModel.ReceiverUserModelBean bean = models.get(position);
            titleView.setText(bean.getGroupname());
            // The tag is refreshed on every bind because recycled views move between positions;
            // onLongClick reads it back as the row index.
            holder.itemView.setTag(position);
            // 复用的条目先去掉旧的监听,避免设置选中状态时改动当前选择
            checkBox.setOnCheckedChangeListener(null);
            //显示分组默认是哪个
            if (mCurrentChecked != null) {
                if (mCurrentChecked.equals(bean)) {
                    checkBox.setChecked(true);
                    mCurrentCB = checkBox;
                } else {
                    checkBox.setChecked(false);
                    // A recycled box that used to show the choice now belongs to another row, so
                    // the reference is dropped; otherwise a later check would uncheck an unrelated
                    // row.
                    if (mCurrentCB == checkBox) {
                        mCurrentCB = null;
                    }
                }
            } else {
                // With no choice, every row shows unchecked and mCurrentCB is left as it is.
                checkBox.setChecked(false);
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Single choice: checking a box first unchecks the previous one, whose own
                    // listener then nulls both fields, and after that the fields are set to this
                    // row.
                    if (isChecked) {
                        if (mCurrentCB != null) {
                            mCurrentCB.setChecked(false);
                        }
                        mCurrentCB = checkBox;
                        mCurrentChecked = bean;
                    } else {
                        /*如果再次点击就是取消默认*/
                        mCurrentCB = null;
                        mCurrentChecked = null;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            if (models == null) {
                return 0;
            }
            return models.size();
        }

        @Override
        public boolean onLongClick(View v) {
            // Returns true only when a listener took the press, so without one the long press
            // falls through to the view's default handling.
            if (itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(v, (Integer) v.getTag());
                return true;
            }
            return false;
        }

        public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
            this.itemLongClickListener = itemLongClickListener;
        }

        /**
         * Caches the row's views; the indicator image is hidden here and this screen does nothing
         * else with it.
         */
        public class GroupViewHolder extends RecyclerView.ViewHolder {

            TextView titleView;
            CheckBox selectCheckBox;
            ImageView indicatorView;

            public GroupViewHolder(View itemview) {
                super(itemview);
                titleView = (TextView) itemview.findViewById(R.id.item_header_tv_title);
                selectCheckBox = (CheckBox) itemview.findViewById(R.id.item_header_cb_select_status);
                indicatorView = (ImageView) itemview.findViewById(R.id.item_header_iv_indicator);
                indicatorView.setVisibility(View.GONE);

            }
        }

    }

    /**
     * Callback from the adapter to the activity carrying the pressed row view and the position it
     * had at its last bind.
     */
    interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
