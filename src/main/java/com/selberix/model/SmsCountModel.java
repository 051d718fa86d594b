/*
 * Read-only SMS send tally of total, succeeded and failed counts; the class enforces no relation
 * between the three.
 */
package com.selberix.model;

/**
 * 短信发送统计.
 */
public class SmsCountModel {
    private int totalcount;
    private int successcount;
    private int failcount;

    public int getTotalcount() {
        return totalcount;
    }

    public int getSuccesscount() {
        return successcount;
    }

    public int getFailcount() {
        return failcount;
    }
}
