/*
 * A mutable status entry with an id and a display name, both settable. Because equality looks only
 * at statusid, renaming an entry with setStatusname keeps it equal to its old self and in the same
 * hash bucket.
 */
package com.selberix.model;

/**
 * 考勤状态. Equal by statusid alone, so the built-in "9999" entry matches any other with that id.
 */
public class AttendanceStatusModel {
    private String statusid;
    private String statusname;

    public String getStatusid() {
        return statusid;
    }

    public void setStatusid(String statusid) {
        this.statusid = statusid;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AttendanceStatusModel that = (AttendanceStatusModel) o;

        // A null statusid equals only another null statusid, and the names are never compared.
        return statusid != null ? statusid.equals(that.statusid) : that.statusid == null;
    }

    @Override
    public int hashCode() {
        return statusid != null ? statusid.hashCode() : 0;
    }
}
