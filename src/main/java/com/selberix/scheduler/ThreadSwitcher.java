/*
 * Supplies a reusable RxJava transformer that runs subscription work on the io scheduler and
 * delivers emissions on the Android main thread.
 */
package com.selberix.scheduler;

import rx.Observable;

/**
 * 用于指定订阅或观察者事件所运行于的线程
 */
public class ThreadSwitcher {
    /**
     * 返回一个Transformer，指定订阅和观察所运行的线程
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }
}
