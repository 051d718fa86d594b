package com.selberix.jxb.course.api;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * The course API's response envelope. ApiInterceptor has already moved "rows" or "params" under
 * "data", so data holds the parsed payload.
 */
@Data
public class ApiResult<T> {
    /**
     * 1 means success; any other code is a failure described by msg.
     */
    @JsonProperty(value = "code")
    private int code;

    @JsonProperty(value = "msg")
    private String msg;

    @JsonProperty(value = "data")
    private T data;

    @JsonIgnore
    public boolean isSuccessful() {
        return code == 1;
    }
}
