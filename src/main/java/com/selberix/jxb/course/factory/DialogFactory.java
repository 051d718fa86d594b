package com.selberix.jxb.course.factory;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import rx.Single;

/**
 * 各种Dialog查看器
 */
public class DialogFactory {

    /**
     * 确认框
     */
    public static Single<Boolean> confirm(Context context, String content) {
        // Emits true for 确定 and false for 取消. Only those two buttons call onSuccess, so dismissing
        // the dialog another way leaves the Single pending.
        return Single.create(subscriber -> {
            final AlertDialog.Builder alert = new AlertDialog.Builder(context);
            final AlertDialog alertDialog = alert
                    .setMessage(content)
                    .setPositiveButton("确定", (dialog, which) -> subscriber.onSuccess(true))
                    .setNegativeButton("取消", (dialog, which) -> subscriber.onSuccess(false))
                    .create();
            alertDialog.show();
        });
    }
}
