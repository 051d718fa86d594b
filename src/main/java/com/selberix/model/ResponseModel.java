package com.selberix.model;

/**
 * Envelope of every API response. rows and params hold JSON text (an array and an object) that
 * callers parse themselves. A negative code is an error (-1 to -5 at login; -2 also means the sender
 * has no flowers left); code 1 is success, and other codes are answers that callers read (checkpwd
 * answers a wrong trade password with 0).
 */
public class ResponseModel {
    private int code;
    private String msg;
    private String rows;
    private String params;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getRows() {
        return rows;
    }

    public String getParams() {
        return params;
    }

    public boolean isSuccess() {
        return code >= 0;
    }

    /**
     * The flower-sending reply that is passed on as data rather than as an error.
     */
    public boolean isNOflower() {
        return code == -2;
    }

    /**
     * A new envelope with the same four values.
     */
    public ResponseModel copy() {
        ResponseModel model = new ResponseModel();
        model.code = code;
        model.msg = msg;
        model.rows = rows;
        model.params = params;
        return model;
    }

    @Override
    public String toString() {
        return "ResponseModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", rows='" + rows + '\'' +
                ", params='" + params + '\'' +
                '}';
    }
}
