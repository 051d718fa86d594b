/*
 * Read-only SMS usage detail line: a date string and its description text.
 */
package com.selberix.model;

/**
 * 老师短信消费明细.
 */
public class TeacherDetailModel {
    private String msgdate;
    private String msgdetail;

    public String getMsgdate() {
        return msgdate;
    }

    public String getMsgdetail() {
        return msgdetail;
    }
}
