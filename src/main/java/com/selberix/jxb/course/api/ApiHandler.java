package com.selberix.jxb.course.api;

import com.selberix.jxb.course.exception.ApiException;

import rx.a_2;
import rx.c.f;

public class ApiHandler {
    /**
     * 组装网络数据返回的 Data 数据
     */
    public static <T> f<ApiResult<T>, T> create() {
        // An unsuccessful result fails with the server message. A successful result with null data
        // also fails, so callers never receive null.
        return t -> {
            if (!t.isSuccessful()) {
                throw new ApiException(t.getMsg());
            }

            if (t.getData() == null) {
                throw  new ApiException("获取数据失败");
            }

            return t.getData();
        };
    }

    /**
     * 无 data 只判断是否成功的发射器
     */
    public static f<? super ApiResult, ? extends a_2> createCompletable(){
        // Only the success flag is checked here. A successful result passes even when its data is
        // null.
        return t -> {
            if (t.isSuccessful()) {
                return a_2.a();
            } else {
                return a_2.a(new ApiException(t.getMsg()));
            }
        };
    }
}
