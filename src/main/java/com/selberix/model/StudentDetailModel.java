/*
 * One subject's result for a student: subject id, name and score text. Equality and hashing depend
 * only on subjectid, read through the getters.
 */
package com.selberix.model;

public class StudentDetailModel {

    private String subjectid;
    private String subjectname;
    private String subjectscore;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof rather than an exact class check, so an instance of a subclass with the
        // same subjectid also compares equal.
        if (!(o instanceof StudentDetailModel)) return false;

        StudentDetailModel that = (StudentDetailModel) o;

        // Null-safe: two entries with a null subjectid are equal; name and score are ignored.
        return getSubjectid() != null ? getSubjectid().equals(that.getSubjectid()) : that.getSubjectid() == null;

    }

    @Override
    public String toString() {
        return "StudentDetailModel{" +
                "subjectid='" + subjectid + '\'' +
                ", subjectname='" + subjectname + '\'' +
                ", subjectscore='" + subjectscore + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        return getSubjectid() != null ? getSubjectid().hashCode() : 0;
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

    public String getSubjectscore() {
        return subjectscore;
    }

    public void setSubjectscore(String subjectscore) {
        this.subjectscore = subjectscore;
    }
}
