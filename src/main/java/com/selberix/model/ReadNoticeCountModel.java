/*
 * Holds three notice counts with getters only; nothing here keeps readcount plus unreadcount equal
 * to totalcount, so callers should not assume that sum.
 */
package com.selberix.model;

import java.io.Serializable;

/**
 * 通知阅读统计.
 */
public class ReadNoticeCountModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private int totalcount;
    private int readcount;
    private int unreadcount;

    public int getTotalcount() {
        return totalcount;
    }

    public int getReadcount() {
        return readcount;
    }

    public int getUnreadcount() {
        return unreadcount;
    }
}
