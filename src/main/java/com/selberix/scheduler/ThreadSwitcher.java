package com.selberix.scheduler;

import rx.e_2;

/**
 * 用于指定订阅或观察者事件所运行于的线程
 */
public class ThreadSwitcher {
    /**
     * 返回一个Transformer，指定订阅和观察所运行的线程
     */
    public static <T> e_2.c_2<T, T> applySchedulers() {
        // Each call builds a new transformer instance, so callers never share one.
        return new e_2.c_2<T, T>() {
            @Override
            public e_2<T> call(e_2<T> tObservable) {
                return tObservable.b(rx.g.a_2.b()).a(rx.a.b.a_2.a());
            }
        };
    }
}
