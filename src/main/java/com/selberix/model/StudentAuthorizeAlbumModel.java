/*
 * One user in the album-authorization picker, holding an id, name, role and a local checked flag
 * that setIsChecked sets and toggle flips. userid has a setter but no getter, so within the class
 * only equals and hashCode read it.
 */
package com.selberix.model;

/**
 * 相册授权的用户. Equal by userid alone, which the checked list relies on.
 */
public class StudentAuthorizeAlbumModel {
    private String userid;
    private String username;
    private String role;
    private boolean isChecked;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean checked) {
        this.isChecked = checked;
    }

    /**
     * Flips the selection, so two calls restore the starting state. isChecked is not part of
     * equals, so a toggled object still matches its original in the checked list.
     */
    public void toggle() {
        isChecked = !isChecked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StudentAuthorizeAlbumModel that = (StudentAuthorizeAlbumModel) o;

        return userid != null ? userid.equals(that.userid) : that.userid == null;
    }

    @Override
    public int hashCode() {
        return userid != null ? userid.hashCode() : 0;
    }
}
