package com.selberix.jxb.common.util;

import rx.e_2;
import rx.h.b_2;

public class RxBus {

    /**
     * volatile lets the double-checked locking in getInstance publish only a fully built instance.
     */
    private static volatile RxBus instance;

    private final b_2<Object> subject;

    private RxBus() {
        subject = b_2.g();
    }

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

    /**
     * Every event goes through the one subject held by the singleton.
     */
    public void post(RxEvent event) {
        subject.onNext(event);
    }

    /**
     * Keys are compared with String.equals, so they must match exactly, case included.
     */
    public <T> e_2<T> toObservable(String key, Class<T> typeClass) {
        return subject.b(RxEvent.class)
                .b(rxEvent -> rxEvent.key.equals(key))
                .c(rxEvent -> rxEvent.value)
                .b(typeClass);
    }
}
