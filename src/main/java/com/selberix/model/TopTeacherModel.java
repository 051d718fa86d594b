package com.selberix.model;

/**
 * 答题排行中的老师.
 */
public class TopTeacherModel {
    private String username;
    private String avatarurl;
    private int askcount;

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

    public int getAskcount() {
        return askcount;
    }

    public void setAskcount(int askcount) {
        this.askcount = askcount;
    }
}
