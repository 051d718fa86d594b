/*
 * Read-only record line for one day: a student's name, the avatar and medal URLs, and the record
 * text, all strings with no derived values.
 */
package com.selberix.model;

/**
 * 某天的学生表现记录.
 */
public class RecordByDayModel {
    private String studentname;
    private String avatarurl;
    private String medalurl;
    private String content;

    public String getStudentname() {
        return studentname;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public String getMedalurl() {
        return medalurl;
    }

    public String getContent() {
        return content;
    }
}
