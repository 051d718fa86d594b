package com.selberix.jxb.course.common.rxjava;

import rx.a.b.a_2;
import rx.e_2;
import rx.i_2;

/**
 * All three transformers apply the same two calls, so keep them in step when changing one.
 */
public class ScheduleTransformer {

    public static <T> i_2.b_2<T, T> applySingle() {
        return single -> single.b(rx.g.a_2.b()).a(a_2.a());
    }

    public static <T> e_2.c_2<T, T> applyObservable() {
        return observable -> observable.b(rx.g.a_2.b()).a(a_2.a());
    }

    public static rx.a_2.c_2 applyCompletable() {
        return completable -> completable.b(rx.g.a_2.b()).a(a_2.a());
    }
}
