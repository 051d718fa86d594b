/*
 * Wraps an Alipay order call in an RxJava Observable that emits one success message or fails with
 * a message chosen from the returned status code.
 */
package com.selberix.helper;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.selberix.utils.DebugLog;

import java.util.Map;

import rx.Observable;

public enum  AlipayHelper {
    INSTANCE;

    /**
     * 充值结果
     * 9000：订单支付成功
     4000：订单支付失败
     6001：用户中途取消
     6002：网络连接出错
     其它：按充值处理中处理
     */
    public Observable<Object> pay(final Activity context, final String payInfo) {
        // The PayTask call runs on whatever thread subscribes, and only when subscription happens,
        // not when pay() is called.
        return Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
            Map<String, String> map = new PayTask(context).payV2(payInfo, true);
            DebugLog.logWithTag("充值结果 ",map.toString());
            // A missing or non-numeric resultStatus makes parseInt throw rather than reach the
            // fallback branch. Only status 9000 completes; every other code ends in onError.
            int status = Integer.parseInt(map.get("resultStatus"));
            if (status == 9000) {
                subscriber.onNext("支付成功");
                subscriber.onCompleted();
            } else if (status == 4000) {
                subscriber.onError(new Throwable("支付失败"));
            } else if (status == 6001) {
                subscriber.onError(new Throwable("用户取消支付"));
            } else if (status == 6002) {
                subscriber.onError(new Throwable("网络连接出错"));
            } else {
                subscriber.onError(new Throwable("充值处理中，请稍后查看钱包明细"));
            }
        });
    }
}
