/*
 * Contract for turning JSON text into typed objects and back.
 */
package com.selberix.jxb.course.helper;

public interface JsonHelper {
    <T> T fromJson(String json, Class<T> clazz);
    String toJson(Object obj);
}
