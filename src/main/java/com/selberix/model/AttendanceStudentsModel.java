/*
 * A per-student record built either with the three-argument constructor or with the no-argument
 * one followed by setters. Only studentid can be read back, and there is no equals, so instances
 * compare by identity.
 */
package com.selberix.model;

/**
 * 提交考勤时每个学生的状态.
 */
public class AttendanceStudentsModel {
    private String statusid;
    private String studentid;
    private String studentname;

    public AttendanceStudentsModel() {
    }

    public AttendanceStudentsModel(String statusid, String studentid, String studentname) {
        this.statusid = statusid;
        this.studentid = studentid;
        this.studentname = studentname;
    }

    public void setStatusid(String statusid) {
        this.statusid = statusid;
    }

    public String getStudentid() {
        return studentid;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }
}
