/*
 * Holds one recipient group (id, name, number and its user list) together with a selection flag,
 * so a list of groups can be shown and ticked. Identity rests on groupid alone: equals and
 * hashCode ignore the name, users and flag, so a toggled copy still matches the original in sets
 * and lists.
 */
package com.selberix.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发件班级实体对象
 * <p>
 * 能发送消息或作业的班级对象
 */
public class ReciverModel implements Serializable {
    private String groupid;
    private String groupname;
    private String groupno;
    private List<UserListsModel> userlist;

    /**
     * Selection state for the UI. It starts unselected and changes only through setCheck or
     * toggle, never through the data fields.
     */
    private boolean isCheck = false;

    @Override
    public String toString() {
        return "ReciverModel{" +
                "groupid='" + groupid + '\'' +
                ", groupname='" + groupname + '\'' +
                ", groupno='" + groupno + '\'' +
                ", userlist=" + userlist +
                ", isCheck=" + isCheck +
                '}';
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public List<UserListsModel> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<UserListsModel> userlist) {
        this.userlist = userlist;
    }

    public String getGroupno() {
        return groupno;
    }

    public void setGroupno(String groupno) {
        this.groupno = groupno;
    }

    /**
     * Wraps groupname in a new one-element list on every call, so a null name gives a list holding
     * one null.
     */
    public List<String> getClassList() {
        List<String> classList = new ArrayList<>();
        classList.add(groupname);
        return classList;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void toggle() {
        isCheck = !isCheck;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ReciverModel that = (ReciverModel) o;

        // Two groups with a null groupid count as equal; otherwise the ids are compared.
        return groupid != null ? groupid.equals(that.groupid) : that.groupid == null;

    }

    @Override
    public int hashCode() {
        // Matches equals: a null groupid hashes to 0.
        return groupid != null ? groupid.hashCode() : 0;
    }
}
