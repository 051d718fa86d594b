/*
 * Read-only ranking entry holding a teacher's name, avatar URL and askcount; the class defines no
 * ordering.
 */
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

    public String getAvatarurl() {
        return avatarurl;
    }

    public int getAskcount() {
        return askcount;
    }
}
