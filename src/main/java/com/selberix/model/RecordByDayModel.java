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

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public String getMedalurl() {
        return medalurl;
    }

    public void setMedalurl(String medalurl) {
        this.medalurl = medalurl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
