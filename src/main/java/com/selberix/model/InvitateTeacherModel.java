/*
 * Read-only invitation record of a name, a phone and an int status, compared by phone.
 */
package com.selberix.model;

/**
 * 已邀请的老师. An invitation is identified by the phone it was sent to.
 */
public class InvitateTeacherModel {
    private String username;
    private String phone;
    private int status;

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Two records with the same phone are equal whatever their username or status; two with a null
     * phone are equal too and both hash to 0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InvitateTeacherModel that = (InvitateTeacherModel) o;

        return phone != null ? phone.equals(that.phone) : that.phone == null;
    }

    @Override
    public int hashCode() {
        return phone != null ? phone.hashCode() : 0;
    }
}
