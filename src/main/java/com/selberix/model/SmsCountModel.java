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

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public int getSuccesscount() {
        return successcount;
    }

    public void setSuccesscount(int successcount) {
        this.successcount = successcount;
    }

    public int getFailcount() {
        return failcount;
    }

    public void setFailcount(int failcount) {
        this.failcount = failcount;
    }
}
