/*
 * Turns ApiResult envelopes into Rx results: create yields the data payload or throws
 * ApiException, and createCompletable maps a payload-free result to a completed or failed
 * Completable.
 */
package com.selberix.jxb.course.api;

import com.selberix.jxb.course.exception.ApiException;

import rx.Completable;
import rx.functions.Func1;

public class ApiHandler {
    /**
     * 组装网络数据返回的 Data 数据
     */
    public static <T> Func1<ApiResult<T>, T> create() {
        return t -> {
            // A failed result throws with the server's message, which RxJava delivers to onError.
            if (!t.isSuccessful()) {
                throw new ApiException(t.getMsg());
            }

            // A successful result whose data is null also fails, so downstream operators never
            // receive null.
            if (t.getData() == null) {
                throw  new ApiException("获取数据失败");
            }

            return t.getData();
        };
    }

    /**
     * 无 data 只判断是否成功的发射器
     */
    public static Func1<? super ApiResult, ? extends Completable> createCompletable(){
        return t -> {
            if (t.isSuccessful()) {
                return Completable.complete();
            } else {
                // Failure is emitted as a Completable error rather than thrown, so the chain sees
                // the same ApiException type either way.
                return Completable.error(new ApiException(t.getMsg()));
            }
        };
    }
}
