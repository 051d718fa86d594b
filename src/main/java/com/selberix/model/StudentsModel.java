/*
 * Mutable student entry with a name, a phone and an int sex code, all filled through setters. sex
 * defaults to 0, and the class places no limit on its range.
 */
package com.selberix.model;

/**
 * 手动添加的学生.
 */
public class StudentsModel {
    private String studentname;
    private String phone;
    private int sex;

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
