/*
 * Holds the sharer's name, avatar and rank and the gifts received, each gift a type with a count.
 * Both the outer and nested classes are Serializable.
 */
package com.selberix.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的分享的排名和礼物.
 */
public class MyShareModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 收到的礼物: type and count.
     */
    public static class GiftinfosBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private int gifttype;
        private int giftcounts;

        public int getGifttype() {
            return gifttype;
        }

        public int getGiftcounts() {
            return giftcounts;
        }
    }

    private String username;
    private String avatarurl;
    private int ranking;
    /**
     * Each entry is one gift type with its own count, so the total number of gifts is the sum of
     * giftcounts.
     */
    private List<GiftinfosBean> giftinfos;

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public int getRanking() {
        return ranking;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it change this object.
     */
    public List<GiftinfosBean> getGiftinfos() {
        return giftinfos;
    }
}
