/*
 * Links a teacher to a subject within a class: the record id, the teacher's user id, name and
 * avatar URL, and the subject id and name. Setters cover the record id, the teacher name and both
 * subject fields, so the subject can be reassigned in place while userid and avatarurl stay as
 * loaded.
 */
package com.selberix.model;

import java.io.Serializable;

/**
 * 班级的任课老师. classteacherid identifies the teacher-in-class record, and equality goes by it alone.
 */
public class SubjectTeacherModel implements Serializable {
    /**
     * Keep this fixed: changing it stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;
    private String classteacherid;
    private String userid;
    private String username;
    private String avatarurl;
    private String subjectid;
    private String subjectname;

    public String getClassteacherid() {
        return classteacherid;
    }

    public void setClassteacherid(String classteacherid) {
        this.classteacherid = classteacherid;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public String getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(String subjectid) {
        this.subjectid = subjectid;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    /**
     * userid is not compared, so one teacher under two classteacherid values counts as two
     * entries. Changing the subject or name leaves equality and hash unchanged, but
     * setClassteacherid changes them, so call it only while the object is outside hashed
     * collections.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubjectTeacherModel that = (SubjectTeacherModel) o;

        return classteacherid != null ? classteacherid.equals(that.classteacherid) : that.classteacherid == null;
    }

    @Override
    public int hashCode() {
        return classteacherid != null ? classteacherid.hashCode() : 0;
    }
}
