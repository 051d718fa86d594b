/*
 * Read-only ranking row of user, school, rank number and gift list, compared by userid.
 */
package com.selberix.model;

import java.util.List;

/**
 * 送花排行. Equality and hash go by userid alone.
 */
public class RankingFlowerModel {
    /**
     * 收到的礼物: type and count.
     */
    public static class GitfinfosBean {
        /**
         * Both values are plain ints with only getters; the class gives gifttype no fixed meaning.
         */
        private int gifttype;
        private int giftcounts;

        public int getGifttype() {
            return gifttype;
        }

        public int getGiftcounts() {
            return giftcounts;
        }
    }

    private String userid;
    private String username;
    private String avatarurl;
    private String schoolid;
    private int ranknumber;
    /**
     * No code here sets the list, so it can be null; the getter returns this same list rather than
     * a copy, so a caller's changes show up in this model.
     */
    private List<GitfinfosBean> gitfinfos;

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public int getRanknumber() {
        return ranknumber;
    }

    public List<GitfinfosBean> getGitfinfos() {
        return gitfinfos;
    }

    /**
     * Rows with the same userid are equal even when rank or gifts differ, so a set keeps only the
     * first row for each user.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RankingFlowerModel that = (RankingFlowerModel) o;

        return userid != null ? userid.equals(that.userid) : that.userid == null;
    }

    @Override
    public int hashCode() {
        return userid != null ? userid.hashCode() : 0;
    }
}
