package com.selberix.model;

import com.selberix.fspackage.AppConstants;

/**
 * 考勤记录. statuscolor is a colour string such as "#FF0000". A record has no id of its own, so
 * equality compares the student, the time and the period.
 */
public class ClassAttendanceModel {
    private String studentname;
    private String avatarurl;
    private String teachername;
    private String periodname;
    private String statusname;
    private String statuscolor;
    private String attendtime;

    public String getStudentname() {
        return studentname;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public String getTeachername() {
        return teachername;
    }

    public String getPeriodname() {
        return periodname;
    }

    public String getStatusname() {
        return statusname;
    }

    public String getStatuscolor() {
        return statuscolor;
    }

    public String getAttendtime() {
        return attendtime;
    }

    /**
     * Always returns the ListState for code 0, whatever the record holds.
     */
    public AppConstants.ListState getShowType() {
        return AppConstants.ListState.value(0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ClassAttendanceModel that = (ClassAttendanceModel) o;

        if (studentname != null ? !studentname.equals(that.studentname) : that.studentname != null) return false;
        if (attendtime != null ? !attendtime.equals(that.attendtime) : that.attendtime != null) return false;
        return periodname != null ? periodname.equals(that.periodname) : that.periodname == null;
    }

    @Override
    public int hashCode() {
        int result = studentname != null ? studentname.hashCode() : 0;
        result = 31 * result + (attendtime != null ? attendtime.hashCode() : 0);
        result = 31 * result + (periodname != null ? periodname.hashCode() : 0);
        return result;
    }
}
