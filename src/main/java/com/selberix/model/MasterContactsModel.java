/*
 * Read-only contact row of teacher name, child name, avatar and phone, all strings. It has no
 * equals, so two rows match only when they are the same object.
 */
package com.selberix.model;

/**
 * 家长端的班主任通讯录.
 */
public class MasterContactsModel {
    private String teachername;
    private String childrenname;
    private String avatarurl;
    private String phone;

    public String getTeachername() {
        return teachername;
    }

    public String getChildrenname() {
        return childrenname;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public String getPhone() {
        return phone;
    }
}
