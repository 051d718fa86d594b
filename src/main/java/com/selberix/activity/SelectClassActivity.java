/*
 * Lists the classes of one school in an expandable list and sends the picked class ids on to
 * ApplyJoinClassActivity; a toolbar button opens CreateClassActivity instead. onCreate reads
 * schoolid, schoolname and isMain from the launching intent. It builds the adapter over the
 * presenter's class list and the shared selectClasses list, then starts loadOpenClass. While
 * loading, an animated placeholder is shown; when loading ends it is replaced by the list or
 * turned into an empty or error message. When isMain is false, leaving by the back arrow or the
 * back key asks first and then restarts MainActivity.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.ClassSelectAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.model.OpenClassModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.PageTipsUtil;
import com.selberix.utils.SharedPrefs;
import com.selberix.utils.ToastUtil;
import com.selberix.view.ConfirmDialog;
import com.selberix.viewmodel.GradePresenter;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 选择班级
 */
public class SelectClassActivity extends BaseActivity {
    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    @BindView(R.id.ivEmptyIcon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tvEmptyTitle)
    TextView tvEmptyTitle;
    @BindView(R.id.btnEmptySure)
    TextView btnEmptySure;
    @BindView(R.id.btnApplyJoin)
    Button btnApplyJoin;
    @BindView(R.id.emptyRoot)
    RelativeLayout emptyRoot;
    /**
     * Reused for whichever screen a button opens.
     */
    private Intent intent;

    private GradePresenter viewModel;

    private ClassSelectAdapter selectClassAdapter;

    /**
     * Drives the loading and empty-state icon; it is created in loadOpenClass, hence the null
     * check in onPause.
     */
    private PageTipsUtil pageTisUtil;

    /**
     * Shared with selectClassAdapter, which also receives the child clicks; the apply button reads
     * it to build classids.
     */
    private List<OpenClassModel> selectClasses;

    private String schoolid, schoolname;

    /**
     * When true, back simply finishes the screen; when false, leaving must be confirmed first.
     */
    private boolean isMain = false;

    private String classids = "";

    /**
     * Kept so that onDestroy can cancel a load that is still running.
     */
    private Subscription loadSubscription;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_selete_class);
        ButterKnife.bind(this);
        // getExtras() must not be null, so the launching intent has to carry these extras.
        schoolid = getIntent().getExtras().getString("schoolid");
        schoolname = getIntent().getExtras().getString("schoolname");
        isMain = getIntent().getExtras().getBoolean("isMain");
        DebugLog.logWithTag("isMain", "" + isMain);
        SharedPrefs.getInstance().put("schoolid", schoolid);
        initToolBar();
        viewModel = new GradePresenter();
        selectClasses = new ArrayList<>();
        // The adapter reads the presenter's list directly, so loadOpenClass only has to call
        // notifyDataSetChanged once loading is done.
        selectClassAdapter = new ClassSelectAdapter(this, viewModel.getClassesInGrade(), selectClasses);
        expandableListView.setAdapter(selectClassAdapter);
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnChildClickListener(selectClassAdapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false lets the list do its normal expand or collapse when a group is
                // tapped.
                return false;
            }
        });
        expandableListView
                .setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    @Override
                    public void onGroupExpand(int groupPosition) {
                        // getCount counts visible rows, groups plus expanded children, so the loop
                        // reaches every group index. Every other group is collapsed, leaving only
                        // the one just opened expanded.
                        int count = expandableListView.getCount();
                        for (int i = 0; i < count; i++) {
                            if (groupPosition != i) {
                                expandableListView.collapseGroup(i);
                            }
                        }
                    }
                });

        loadOpenClass();

        //申请加入
        RxView.clicks(btnApplyJoin)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // With nothing picked the user is warned and the apply screen is not opened.
                    if (selectClasses.size() == 0) {
                        ToastUtil.showToast("请先选择您需要加入的班级");
                        return;
                    }
                    StringBuilder sBuilder = new StringBuilder();
                    // Joins the picked ids with commas and no trailing comma: ids a, b and c give
                    // "a,b,c", and a single id gives just that id.
                    for (int i = 0; i < selectClasses.size(); i++) {
                        if (i < selectClasses.size() - 1) {
                            sBuilder.append(selectClasses.get(i).getClassid() + ",");
                        } else {
                            sBuilder.append(selectClasses.get(i).getClassid());
                        }
                    }

                    classids = sBuilder.toString();
                    DebugLog.logWithTag("classids---->", classids);
                    // The joined ids and isMain are passed on in a Bundle.
                    intent = new Intent(this, ApplyJoinClassActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("classids", classids);
                    bundle.putBoolean("isMain", isMain);
                    intent.putExtras(bundle);
                    startActivity(intent);
                });

        //创建班级
        RxView.clicks(operateImg).subscribe(v -> {
            intent = new Intent(this, CreateClassActivity.class);
            intent.putExtra("isMain", isMain);
            startActivity(intent);
        });
    }

    private void loadOpenClass() {
        // Puts the empty-state area into its loading look before the request starts.
        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
        pageTisUtil.setImageResource(R.anim.loading);
        tvEmptyTitle.setText(R.string.prompt_loading);
        pageTisUtil.startAnimation();
        loadSubscription = viewModel.loadClassesInGrade(schoolid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(list -> {

                }, e -> {
                    // On error the list stays hidden, and the empty-state area shows the error
                    // message with its error icon.
                    pageTisUtil.stopAnimation();
                    pageTisUtil.setImageResource(R.mipmap.ic_prompt_crazy);
                    tvEmptyTitle.setText(e.getMessage());
                }, () -> {
                    pageTisUtil.stopAnimation();

                    // An empty list keeps the placeholder with a no-open-class message and hides
                    // the apply button; otherwise the list replaces the placeholder.
                    if (viewModel.getClassesInGrade().size() == 0) {
                        btnApplyJoin.setVisibility(View.GONE);
                        pageTisUtil.setImageResource(R.mipmap.ic_prompt_smile);
                        tvEmptyTitle.setText(R.string.prompt_no_open_class);
                    } else {
                        btnApplyJoin.setVisibility(View.VISIBLE);
                        emptyRoot.setVisibility(View.GONE);
                        expandableListView.setVisibility(View.VISIBLE);
                    }
                    selectClassAdapter.notifyDataSetChanged();
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the loading animation while the screen is not in front.
        if (pageTisUtil != null) {
            pageTisUtil.stopAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy keeps the load's callbacks from touching views after
        // the activity is gone.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(schoolname);
        toorbar_back.setVisibility(View.VISIBLE);
        operateImg.setVisibility(View.VISIBLE);
        operateImg.setImageResource(R.mipmap.ic_add);
        RxView.clicks(toorbar_back).subscribe(v -> {
            // Outside the main flow, leaving must be confirmed. On confirm, MainActivity is
            // started with isLogin set and FLAG_ACTIVITY_CLEAR_TOP, and then finishAllActivity is
            // called.
            if (isMain) {
                this.finish();
            } else {
                new ConfirmDialog.Builder(this, "系统提醒", "您未加入或创建任何班级，将无法使用班级圈功能，确认是否退出？", "以后再加入", "我要继续").setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(SelectClassActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("isLogin", true);
                        startActivity(intent);
                        finishAllActivity();
                        dialog.dismiss();
                    }
                }).setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as the toolbar arrow. Returning true consumes the
        // key, so the default back handling, which would finish the screen, does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isMain) {
                this.finish();
            } else {
                new ConfirmDialog.Builder(this, "系统提醒", "您未加入或创建任何班级，将无法使用班级圈功能，确认是否退出？", "以后再加入", "我要继续").setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(SelectClassActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("isLogin", true);
                        startActivity(intent);
                        finishAllActivity();
                        dialog.dismiss();
                    }
                }).setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
            return true;
        }
        // All other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }
}
