/*
 * One student in a class list, created empty or from an id and name (optionally with an avatar
 * URL), plus local fields for selection and letter indexing. Selection changes through
 * setIsChecked or toggle. Callers set firstLetter and pinyin, and pinyin has no getter here.
 * isChecked, firstLetter and pinyin stay out of equals, so a student looked up by id in a
 * selection list matches whatever its check state.
 */
package com.selberix.model;

import java.io.Serializable;

/**
 * 班级里的学生. firstLetter and pinyin are filled in locally for the letter index. Equality and hash
 * go by studentid alone, which the selection lists rely on.
 */
public class StudentInClassModel implements Serializable {
    /**
     * Keep this fixed: changing it stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;
    private String studentid;
    private String studentname;
    private String avatarurl;
    private String logincode;
    private int bindcount;
    private boolean isChecked;
    private String firstLetter;
    private String pinyin;

    /**
     * Leaves every field at its default: null strings, bindcount 0 and unchecked.
     */
    public StudentInClassModel() {
    }

    /**
     * Leaves avatarurl, logincode and the local fields unset. Such an instance still equals a
     * fully loaded student with the same studentid.
     */
    public StudentInClassModel(String studentid, String studentname) {
        this.studentid = studentid;
        this.studentname = studentname;
    }

    public StudentInClassModel(String studentid, String studentname, String avatarurl) {
        this.studentid = studentid;
        this.studentname = studentname;
        this.avatarurl = avatarurl;
    }

    public String getStudentid() {
        return studentid;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public String getLogincode() {
        return logincode;
    }

    public int getBindcount() {
        return bindcount;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean checked) {
        this.isChecked = checked;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * Flips isChecked, so two calls give back the starting state.
     */
    public void toggle() {
        isChecked = !isChecked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StudentInClassModel that = (StudentInClassModel) o;

        return studentid != null ? studentid.equals(that.studentid) : that.studentid == null;
    }

    @Override
    public int hashCode() {
        return studentid != null ? studentid.hashCode() : 0;
    }
}
