/*
 * Read-only pair of a class name and an avatar address, read through two getters.
 */
package com.selberix.model;

/**
 * 群组对应的班级名称和头像.
 */
public class GroupNameModel {
    private String classname;
    private String avatarurl;

    public String getClassname() {
        return classname;
    }

    public String getAvatarurl() {
        return avatarurl;
    }
}
