/*
 * Attendance entry for one student in a period; the status id and name can be changed through
 * setters, while the student fields are fixed once built.
 */
package com.selberix.model;

/**
 * 某时段的考勤记录. Equal by studentid alone, so a student has one record per period.
 */
public class PerioAttendanceRecordModel {
    private String statusid;
    private String statusname;
    private String studentid;
    private String studentname;
    private String avatarurl;

    public PerioAttendanceRecordModel() {
    }

    /**
     * Stores the arguments as given without null checks, so a null studentid makes this record
     * equal to any other record with a null studentid.
     */
    public PerioAttendanceRecordModel(String statusid, String statusname, String studentid, String studentname, String avatarurl) {
        this.statusid = statusid;
        this.statusname = statusname;
        this.studentid = studentid;
        this.studentname = studentname;
        this.avatarurl = avatarurl;
    }

    /**
     * Equality and hash ignore the status, so a record already held in a HashSet can have its
     * status changed in place without being lost.
     */
    public void setStatusid(String statusid) {
        this.statusid = statusid;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    public String getStudentid() {
        return studentid;
    }

    public String getStudentname() {
        return studentname;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PerioAttendanceRecordModel that = (PerioAttendanceRecordModel) o;

        return studentid != null ? studentid.equals(that.studentid) : that.studentid == null;
    }

    @Override
    public int hashCode() {
        return studentid != null ? studentid.hashCode() : 0;
    }
}
