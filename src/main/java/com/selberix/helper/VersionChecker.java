/*
 * Asks the server for the latest app version, then either reports the result to a listener or
 * drives an update dialog and download. Both check methods call AppVersionPresenter with the
 * installed version code on an IO thread and handle the reply on the main thread. The remote
 * version string is parsed as an integer and compared with the fixed number 130.
 * checkVersionAndReturnData only notifies VersionStatusListener. checkVersionAndReturnData2 stops
 * UpdateService, then hands a newer version to AllenVersionChecker with a custom dialog and, for
 * type 1, a force-update callback that closes the activity.
 */
package com.selberix.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.blankj.utilcode.util.LogUtils;
import com.selberix.fspackage.R;
import com.selberix.model.AppVersionModel;
import com.selberix.service.UpdateService;
import com.selberix.utils.ClipboardUtils;
import com.selberix.view.LayoutDialog;
import com.selberix.viewmodel.AppVersionPresenter;
import com.google.gson.Gson;

public enum  VersionChecker {

    INSTANCE;


    /**
     * Both checks return at once when this is false.
     */
    private boolean enabled = true;

    /**
     * A single listener: setting one replaces the old one, and results are dropped when none is
     * set.
     */
    private VersionStatusListener listener;

    public void checkVersionAndReturnData(final Activity activity){
        if(!enabled)return;
        new AppVersionPresenter().checkAppVersion(ClipboardUtils.getVersionCode(activity)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(response -> {
                    AppVersionModel model = (AppVersionModel) response;

                    if(model != null){
                        String version = model.getVersion();
                        // A version above 130 counts as new. For example, "131" calls onNewVersion
                        // and "130" calls onLatestVersion.
                        if(Integer.parseInt(version)>130){
                            if(listener != null)listener.onNewVersion(version,model);
                        }else {
                            if(listener != null)listener.onLatestVersion(version,model);
                        }
                    }else {
                        // A null reply is reported as the latest version, with no version string.
                        if(listener != null)listener.onLatestVersion(null,model);
                    }

                }, error -> {
                    if(listener != null)listener.onError(error);
                });
    }


    private static void finishActivity(Activity activity){
        activity.finish();
    }

    /**
     * Returns null for a null model. The builder carries only the download URL; the dialog text is
     * filled in by the custom dialog listener.
     */
    private static UIData createUpdateBuilder(AppVersionModel model){

        if(model != null){
            UIData builder = UIData.create();
            builder.setDownloadUrl(model.getUrl());
            return builder;
        }

        return null;
    }

    public void checkVersionAndReturnData2(final Activity activity){
        if(!enabled)return;
        new AppVersionPresenter().checkAppVersion(ClipboardUtils.getVersionCode(activity)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(response -> {
                    AppVersionModel model = (AppVersionModel) response;
                    Log.e("model",new Gson().toJson(model));
                    // UpdateService is stopped on every reply, before the version is examined.
                    activity.stopService(new Intent(activity, UpdateService.class));
                    int versionCode;
                    // A null model or a version that is not a whole number throws here and ends
                    // the check silently, with no dialog.
                    try{
                        versionCode = Integer.parseInt(model.getVersion());
                    }catch (Exception e){
                        return;
                    }

                    // Same threshold as checkVersionAndReturnData: only versions above 130 start
                    // the download flow.
                    if(130<versionCode){
                        DownloadBuilder builder = AllenVersionChecker.getInstance()
                                .downloadOnly(createUpdateBuilder(model));
                        // For type 1, a force-update listener is set whose callback finishes the
                        // calling activity.
                        if(model.getType()==1){
                            builder.setForceUpdateListener(()->{
                                finishActivity(activity);
                            });
                        }
                        builder.setCustomVersionDialogListener(new CustomVersionDialogListener() {
                            @Override
                            public Dialog getCustomVersionDialog(Context context, UIData versionBuilder) {
                                LayoutDialog dialog = new LayoutDialog(context,R.style.BaseDialog2,R.layout.custom_update_dialog_layout);
                                TextView tvMsg = (TextView) dialog.findViewById(R.id.tv_msg);
                                TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
                                TextView cancel = (TextView) dialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
                                // Content and title come from the server as HTML and are rendered
                                // through Html.fromHtml.
                                tvMsg.setText(Html.fromHtml(model.getContent()));
                                tvTitle.setText(Html.fromHtml("检测到新版本: "+model.getTitle()));
                                return dialog;
                            }
                        });
                        // Starts the update flow with a downloading dialog shown and a
                        // notification enabled.
                        builder.setShowDownloadingDialog(true).setShowNotification(true).executeMission(activity);
                    }

                }, error -> {
                    // Request errors are only logged; no listener is told.
                    LogUtils.e(error.getMessage());
                });
    }

    public void setOnVersionStatusListener(VersionStatusListener listener){
        this.listener = listener;
    }

    public interface VersionStatusListener{
        void onLatestVersion(String version, AppVersionModel data);
        void onNewVersion(String version,AppVersionModel data);
        void onError(Throwable throwable);
    }


}
