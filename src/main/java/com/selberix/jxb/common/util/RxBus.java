/*
 * Process-wide event bus. post pushes RxEvent objects into one PublishSubject, and toObservable
 * gives subscribers a stream of values filtered by key and by type. Subscribers only see events
 * posted after they subscribe.
 */
package com.selberix.jxb.common.util;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxBus {

    private static volatile RxBus instance;

    private final PublishSubject<Object> subject;

    private RxBus() {
        subject = PublishSubject.create();
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(RxEvent event) {
        subject.onNext(event);
    }

    public <T> Observable<T> toObservable(String key, Class<T> typeClass) {
        // Values whose class does not match typeClass are dropped from the stream without an
        // error.
        return subject.ofType(RxEvent.class)
                .filter(rxEvent -> rxEvent.key.equals(key))
                .map(rxEvent -> rxEvent.value)
                .ofType(typeClass);
    }
}
