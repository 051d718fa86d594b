/*
 * A lazily created singleton that keeps at most one dialog at a time: showListDialog dismisses any
 * current dialog before building a new one, and dismissProgress closes it and drops the reference.
 * showToast only forwards to ToastUtil.
 */
package com.selberix.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.List;

/**
 * 列表选择对话框；同一时间只保留一个
 */
public class DialogHelper {
    private static DialogHelper instance;
    /**
     * The dialog last shown, or null; it keeps a reference to its activity until replaced or
     * cleared by dismissProgress.
     */
    private Dialog dialog;

    private DialogHelper() {
    }

    public static synchronized DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    /**
     * 显示选项列表，点击某项时回调其下标并关闭对话框
     */
    public void showListDialog(Activity activity, List<String> items, final DialogInterface.OnClickListener listener) {
        // No dialog is built for a missing or finishing activity, and any existing one is left as
        // it is.
        if (activity == null || activity.isFinishing()) return;
        dismissProgress();
        dialog = new AlertDialog.Builder(activity)
                .setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Dismissed before the callback, so the listener sees it closed; the
                        // dialog field still refers to it until the next show or dismissProgress.
                        d.dismiss();
                        if (listener != null) {
                            listener.onClick(d, which);
                        }
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * 关闭当前显示的对话框
     */
    public void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared whether or not the dialog was showing.
        dialog = null;
    }

    public void showToast(String text) {
        ToastUtil.showToast(text);
    }
}
