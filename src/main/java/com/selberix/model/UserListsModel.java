/*
 * Holds one receiver with contact data, the group fields copied from where the user was picked,
 * status and readstatus codes, and a selection flag. Because equals and hashCode use only userid,
 * the same person picked in two groups counts once in a set.
 */
package com.selberix.model;

import java.io.Serializable;

/**
 * 接收人. groupId, groupName and groupno are copied from the group a user is picked in. Equality and
 * hash go by userid alone, so a picked user matches the same user in any group list.
 */
public class UserListsModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String userid;
    private String username;
    private String phone;
    private String avatarurl;
    /**
     * Unlike the user fields, these three group fields have setters, so they can be filled after
     * the object exists.
     */
    private String groupId;
    private String groupName;
    private String groupno;
    private int status;
    private int readstatus;
    /**
     * Private, unlike ReceiverUserModel's public flags; changed only through setCheck and not part
     * of equals.
     */
    private boolean isCheck;

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupno() {
        return groupno;
    }

    public void setGroupno(String groupno) {
        this.groupno = groupno;
    }

    public int getStatus() {
        return status;
    }

    public int getReadstatus() {
        return readstatus;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        this.isCheck = check;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserListsModel that = (UserListsModel) o;

        // Null userids equal each other, matching hashCode's 0; group fields, status, readstatus
        // and the check flag are ignored, so a checked and an unchecked copy are equal.
        return userid != null ? userid.equals(that.userid) : that.userid == null;
    }

    @Override
    public int hashCode() {
        return userid != null ? userid.hashCode() : 0;
    }
}
