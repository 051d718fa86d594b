/*
 * Builds an Rx error callback that prints the stack trace and shows a short toast chosen by the
 * error type.
 */
package com.selberix.jxb.course.common.rxjava;

import com.blankj.utilcode.util.ToastUtils;
import com.selberix.jxb.course.exception.ApiException;

import java.io.IOException;

import rx.functions.Action1;

public class RxErrorHandler {

    public static Action1<Throwable> create() {
        return throwable -> {
            throwable.printStackTrace();
            // ApiException is tested first, so its own message wins; IOException gets a fixed
            // connection message and anything else a generic one.
            if (throwable instanceof ApiException) {
                ToastUtils.showShort(throwable.getMessage());
            } else if (throwable instanceof IOException) {
                ToastUtils.showShort("无法连接到网络");
            } else {
                ToastUtils.showShort("应用发生错误了,请稍后再试");
            }

        };
    }
}
