/*
 * Shows the app's about screen: the installed version name, a version-check status line, and rows
 * that open the product-introduction page, the terms page, a call-the-service-line dialog and a
 * rating row whose handler is empty. onCreate binds the views, builds the presenter, and sets up
 * the toolbar and click subscriptions. onResume then registers a listener on
 * VersionChecker.INSTANCE and starts a check. The check's callbacks update the status text, store
 * the returned AppVersionModel in model, and may make the check row clickable. The check-row click
 * uses upDateVersionHelper, which is first assigned in onResume, so clicks depend on onResume
 * having run.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.helper.DownloadState;
import com.selberix.helper.VersionChecker;
import com.selberix.model.AppVersionModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.ClipboardUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.IntentLauncher;
import com.selberix.utils.StringUtils2;
import com.selberix.view.ConfirmDialog;
import com.selberix.viewmodel.AppVersionPresenter;

public class AboutJXBMsgActivity extends BaseActivity {

    @BindView(R.id.iv_about_header)
    ImageView ivAboutHead;
    @BindView(R.id.tv_about_version)
    TextView tvAboutVersion;
    @BindView(R.id.tv_about_checkversionStatus)
    TextView tvAboutCheckversionStatus;
    @BindView(R.id.rl_about_function_info)
    RelativeLayout functionInfo;
    @BindView(R.id.rl_about_checkversion)
    RelativeLayout checkVersion;
    @BindView(R.id.rl_about_toScore)
    RelativeLayout toScore;
    @BindView(R.id.rl_servince_phone)
    RelativeLayout rlServincePhone;
    @BindView(R.id.tv_about_intowebview)
    TextView tvAboutIntoWebview;

    /**
     * In the shown code this presenter only supplies the product-introduction URL.
     */
    AppVersionPresenter viewModel;
    /**
     * Assigned from VersionChecker.INSTANCE in checkVersion, so it is null until the first
     * onResume.
     */
    VersionChecker upDateVersionHelper;
    boolean isLastVersion = true;
    AppVersionModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // initView subscribes to bound rows such as checkVersion, so binding has to happen before
        // it.
        ButterKnife.bind(this);
        viewModel = new AppVersionPresenter();
        initToolBar();
        initView();
        configureRxBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the version label and status line are refreshed and the
        // listener is registered again each time the screen comes back to the foreground.
        checkVersion();
    }

    public View getRootView() {
        return findViewById(R.id.rootView);
    }

    @Override
    protected void busEventHandler(BusEvent event) {
        super.busEventHandler(event);
    }

    private void checkVersion() {
        // Example: a version name of 1.2.3 gives the label V1.2.3版本.
        String version = String.format("V%s版本", ClipboardUtils.getVersionName(this));
        tvAboutVersion.setText(version);
        upDateVersionHelper = VersionChecker.INSTANCE;
        // The listener is registered before the check call so that the check's result can reach
        // this activity's views.
        upDateVersionHelper.setOnVersionStatusListener(new VersionChecker.VersionStatusListener() {
            @Override
            public void onNewVersion(String remote, AppVersionModel model) {
                AboutJXBMsgActivity.this.model = model;
                tvAboutCheckversionStatus.setText("点击更新最新版本");
                // Only the new-version branch turns clicking on; the latest-version branch below
                // leaves clickability as it was.
                checkVersion.setClickable(true);
            }

            @Override
            public void onLatestVersion(String local, AppVersionModel model) {
                Log.e("upd", "222");
                AboutJXBMsgActivity.this.model = model;
                tvAboutCheckversionStatus.setText("已是最新版本");
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
        upDateVersionHelper.checkVersionAndReturnData(this);
    }

    private void initView() {

        // A click runs checkVersionAndReturnData2 on the helper stored by checkVersion, which is
        // non-null only once onResume has run.
        com.jakewharton.rxbinding.view.RxView.clicks(checkVersion)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        upDateVersionHelper.checkVersionAndReturnData2(AboutJXBMsgActivity.this);
                    }
                });

        com.jakewharton.rxbinding.view.RxView.clicks(functionInfo)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String activitiesUrl = viewModel.getServiceUrl();
                        // Returns early when startUrlIfValid reports true, or when the URL is
                        // empty or fails isUrl; the in-app detail page opens only for a non-empty
                        // valid URL that startUrlIfValid did not take.
                        if (IntentLauncher.startUrlIfValid(AboutJXBMsgActivity.this, activitiesUrl) ||
                                TextUtils.isEmpty(activitiesUrl)
                                || !StringUtils2.isUrl(activitiesUrl))
                            return;
                        Intent intent = new Intent(AboutJXBMsgActivity.this, ActivitiesDetailActivity.class);
                        intent.putExtra("activitiesUrl", activitiesUrl);
                        intent.putExtra("intentTitle", "示例应用产品简介");
                        startActivity(intent);
                    }
                });
        com.jakewharton.rxbinding.view.RxView.clicks(tvAboutIntoWebview)
                .subscribe(v -> {
                    // Same decision as the product-introduction row, but with a fixed privacy-page
                    // URL and the title 服务条款; the empty if branch means nothing further happens in
                    // those cases.
                    String activitiesUrl = "http://app.example/api/v1/service/privacy.html";
                    if (IntentLauncher.startUrlIfValid(AboutJXBMsgActivity.this, activitiesUrl) ||
                            TextUtils.isEmpty(activitiesUrl)
                            || !StringUtils2.isUrl(activitiesUrl)) {
                    } else {
                        Intent intent = new Intent(AboutJXBMsgActivity.this, ActivitiesDetailActivity.class);
                        intent.putExtra("activitiesUrl", activitiesUrl);
                        intent.putExtra("intentTitle", "服务条款");
                        startActivity(intent);
                    }
                });
        com.jakewharton.rxbinding.view.RxView.clicks(rlServincePhone)
                .subscribe(v -> {
                    new ConfirmDialog.Builder(AboutJXBMsgActivity.this,
                            "系统提醒", "是否拨打示例应用客服电话？",
                            "拨打","点错了")
                            .setPositiveListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Only the positive button places the call; the negative
                                    // listener below just closes the dialog.
                                    if (which == dialog.BUTTON_POSITIVE) {
                                        try {
                                            // ACTION_CALL places the call directly and needs the
                                            // CALL_PHONE permission; without it startActivity
                                            // throws SecurityException, and the catch falls back
                                            // to ACTION_DIAL, which opens the dialer with the
                                            // number filled in for the user to confirm.
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + AppResourceUtils.getString2(R.string.binding_phone)));
                                            startActivity(intent);
                                        } catch (SecurityException e) {
                                            e.printStackTrace();
                                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppResourceUtils.getString2(R.string.binding_phone))));
                                        }
                                        dismissAlert();
                                    }
                                }
                            })
                            .setNegativeListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()//创建Alert实例
                            .show();//显示对话框
                });

        com.jakewharton.rxbinding.view.RxView.clicks(toScore)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                    }
                });
    }

    /**
     * Maps the global AppConstants.defaultMode download state to the check row's clickability:
     * NORMAL disables the row, DOWN_SUCCED, DOWN_error and DOWN_LOADING enable it, and any other
     * value leaves it unchanged.
     */
    private void setClickbtstatus() {
        if (AppConstants.defaultMode == DownloadState.DOWN_SUCCED) {
            DebugLog.logError("DOWN_SUCCED");
            checkVersion.setClickable(true);
        } else if (AppConstants.defaultMode == DownloadState.DOWN_error) {
            DebugLog.logError("DOWN_error");
            checkVersion.setClickable(true);
        } else if (AppConstants.defaultMode == DownloadState.NORMAL) {
            DebugLog.logError("NORMAL");
            checkVersion.setClickable(false);

        } else if (AppConstants.defaultMode == DownloadState.DOWN_LOADING) {
            DebugLog.logError("DOWN_LOADING");
            checkVersion.setClickable(true);

        }
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("关于");
        toorbar_back.setVisibility(View.VISIBLE);
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(v -> {
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
