/*
 * Key/value pair carried on RxBus. The key selects subscribers and the value is what they receive.
 * Instances are built only through of.
 */
package com.selberix.jxb.common.util;

public class RxEvent {

    public String key;

    public Object value;


    private RxEvent(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public static RxEvent of(String key, Object value) {
        return new RxEvent(key, value);
    }

}
