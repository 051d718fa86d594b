/*
 * Supplies transformers, applied with compose, that subscribe on the IO scheduler and deliver
 * results on the Android main thread, for Single, Observable and Completable sources.
 */
package com.selberix.jxb.course.common.rxjava;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScheduleTransformer {

    public static <T> Single.Transformer<T, T> applySingle() {
        return single -> single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable.Transformer<T, T> applyObservable() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Completable.Transformer has no type parameter, so this method is not generic.
     */
    public static Completable.Transformer applyCompletable() {
        return completable -> completable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
