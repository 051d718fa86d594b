/*
 * Process-wide event bus. Posts go into a PublishSubject wrapped in a SerializedSubject, so
 * threads can post concurrently. toObservable gives each subscriber only the events of one class,
 * and only those posted after it subscribed.
 */
package com.selberix.helper;

import rx.Observable;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
    private final Subject bus;
    private static volatile RxBus instance;

    public RxBus() {
        bus = new SerializedSubject<>(rx.subjects.PublishSubject.create());
    }

    /**
     * Lazily creates the single instance with double-checked locking on the volatile field.
     */
    public static RxBus getInstance() {
        RxBus rxBus = instance;
        if (rxBus == null) {
            synchronized (RxBus.class) {
                rxBus = instance;
                if (instance == null) {
                    rxBus = new RxBus();
                    instance = rxBus;
                }
            }
        }
        return rxBus;
    }


    /**
     * 发送事件
     */
    public void post(Object o) {
        bus.onNext(o);
    }

    /**
     * 接收事件需要过滤的事件类型
     */
    public <T> Observable<T> toObservable(Class<T> tClass) {
        return bus.ofType(tClass);
    }
}
