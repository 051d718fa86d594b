/*
 * Wraps a result with a SUCCESS, ERROR or LOADING status. The static factories decide which of
 * data and message are filled. The isReplace flag is false unless it is passed in.
 */
package com.selberix.jxb.course.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import lombok.Data;

@Data
public class Resource<T> {
    public enum Status {
        SUCCESS, ERROR, LOADING
    }

    @NonNull
    public final Status status;
    @Nullable private final T data;
    @Nullable public final String message;
    /**
     * The three-argument constructor, and every factory except success(data, isReplace), leave
     * this false.
     */
    private boolean isReplace;

    public Resource(@NonNull Status status, @Nullable T data, @Nullable String message) {
        this(status, data, message, false);
    }

    public Resource(@NonNull Status status, @Nullable T data,
                    @Nullable String message, boolean isReplace) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.isReplace = isReplace;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    public static <T> Resource<T> success(T data, boolean isReplace) {
        return new Resource<>(Status.SUCCESS, data, null, isReplace);
    }

    /**
     * Error and loading results carry no data, so callers must check status before they read data.
     */
    public static <T> Resource<T> error(String message) {
        return new Resource<>(Status.ERROR, null, message);
    }

    public static <T> Resource<T> loading() {
        return new Resource<>(Status.LOADING, null, null);
    }

    public boolean isSuccess() {
        return this.status == Status.SUCCESS;
    }
}
