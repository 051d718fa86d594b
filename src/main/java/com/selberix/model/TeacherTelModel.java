/*
 * Read-only teacher contact with id, name, avatar URL and phone, plus a firstLetter key that
 * callers set. equals and hashCode use teacherid only, so setting firstLetter does not move the
 * object in a hash set, and two contacts with the same id but different phones count as one.
 */
package com.selberix.model;

/**
 * 老师通讯录. firstLetter is filled in locally from the name's pinyin before sorting.
 */
public class TeacherTelModel {
    private String teacherid;
    private String teachername;
    private String avatarurl;
    private String phone;
    private String firstLetter;

    public String getTeacherid() {
        return teacherid;
    }

    public String getTeachername() {
        return teachername;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public String getPhone() {
        return phone;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TeacherTelModel that = (TeacherTelModel) o;

        return teacherid != null ? teacherid.equals(that.teacherid) : that.teacherid == null;
    }

    @Override
    public int hashCode() {
        return teacherid != null ? teacherid.hashCode() : 0;
    }
}
