package com.selberix.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的分享的排名和礼物.
 */
public class MyShareModel implements Serializable {
    /**
     * Keep this fixed: changing it stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 收到的礼物: type and count.
     */
    public static class GiftinfosBean implements Serializable {
        /**
         * Keep this fixed: changing it stops earlier serialized instances from deserializing.
         */
        private static final long serialVersionUID = 1L;
        private int gifttype;
        private int giftcounts;

        public int getGifttype() {
            return gifttype;
        }

        public void setGifttype(int gifttype) {
            this.gifttype = gifttype;
        }

        public int getGiftcounts() {
            return giftcounts;
        }

        public void setGiftcounts(int giftcounts) {
            this.giftcounts = giftcounts;
        }
    }

    private String username;
    private String avatarurl;
    private int ranking;
    private List<GiftinfosBean> giftinfos;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public List<GiftinfosBean> getGiftinfos() {
        return giftinfos;
    }

    public void setGiftinfos(List<GiftinfosBean> giftinfos) {
        this.giftinfos = giftinfos;
    }
}
