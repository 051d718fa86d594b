// Stand-in for the version-check library (not served): shows the update dialog, then downloads the APK with the system DownloadManager and opens the installer.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

public class DownloadBuilder {
    private static final String APK_MIME = "application/vnd.android.package-archive";

    private final UIData uiData;
    private ForceUpdateListener forceUpdateListener;
    private CustomVersionDialogListener customVersionDialogListener;
    private boolean showDownloadingDialog = true;
    private boolean showNotification = true;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener customVersionDialogListener) {
        this.customVersionDialogListener = customVersionDialogListener;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        this.showDownloadingDialog = showDownloadingDialog;
        return this;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    /** Shows the update dialog; its commit starts the download, its cancel turns the update down. */
    public void executeMission(final Context context) {
        if (uiData == null || uiData.getDownloadUrl() == null) {
            return;
        }
        if (customVersionDialogListener == null) {
            new AlertDialog.Builder(context)
                    .setTitle("发现新版本")
                    .setCancelable(forceUpdateListener == null)
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            download(context);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            declined();
                        }
                    })
                    .show();
            return;
        }
        final Dialog dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
        View commit = dialog.findViewById(viewId(context, "versionchecklib_version_dialog_commit"));
        View cancel = dialog.findViewById(viewId(context, "versionchecklib_version_dialog_cancel"));
        if (commit != null) {
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    download(context);
                }
            });
        }
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                declined();
            }
        });
        dialog.show();
    }

    private static int viewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private void declined() {
        if (forceUpdateListener != null) {
            forceUpdateListener.onShouldForceUpdate();
        }
    }

    private void download(Context context) {
        final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(uiData.getDownloadUrl());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setMimeType(APK_MIME);
        // Where the library downloads through its own service and shows no notification when
        // showNotification is false, this stub uses the system DownloadManager, and false only
        // hides the notice once the download ends.
        request.setNotificationVisibility(showNotification
                ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                : DownloadManager.Request.VISIBILITY_VISIBLE);
        String name = uri.getLastPathSegment() == null ? "update.apk" : uri.getLastPathSegment();
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name);
        final long downloadId = manager.enqueue(request);

        final ProgressDialog progress;
        if (showDownloadingDialog) {
            // Where the library shows download progress, this stub shows a spinner.
            progress = new ProgressDialog(context);
            progress.setMessage("正在下载...");
            progress.setCancelable(forceUpdateListener == null);
            progress.show();
        } else {
            progress = null;
        }
        final Context app = context.getApplicationContext();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                app.unregisterReceiver(this);
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                // Where the library shows a failure dialog that lets the user retry, a failed
                // download here gives a null uri and ends without a word.
                Uri apk = manager.getUriForDownloadedFile(downloadId);
                if (apk != null) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(apk, APK_MIME);
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    app.startActivity(install);
                }
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }
}
