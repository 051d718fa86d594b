package com.selberix.jxb.course.common.rxjava;

import com.blankj.utilcode.util.ToastUtils;
import com.selberix.jxb.course.exception.ApiException;
import com.google.a.a.a.a.a.a_2;

import java.io.IOException;

import rx.c.b_2;

public class RxErrorHandler {

    public static b_2<Throwable> create() {
        return throwable -> {
            a_2.a(throwable);
            // ApiException is tested before IOException so its own message is shown; every other
            // failure gets fixed text.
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
