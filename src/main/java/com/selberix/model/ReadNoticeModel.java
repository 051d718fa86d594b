/*
 * Holds one group's name with its users' notice read state; equals and hashCode both key on
 * groupname, so two groups with the same name collapse into one in a set or as map keys, whatever
 * their user lists.
 */
package com.selberix.model;

import java.io.Serializable;
import java.util.List;

/**
 * 通知的阅读情况, by group. Equal by groupname alone.
 */
public class ReadNoticeModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String groupname;
    private List<UserListsModel> userlist;

    public String getGroupname() {
        return groupname;
    }

    public List<UserListsModel> getUserlist() {
        return userlist;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReadNoticeModel that = (ReadNoticeModel) o;

        // Two null groupnames count as equal, which matches hashCode returning 0 for null.
        return groupname != null ? groupname.equals(that.groupname) : that.groupname == null;
    }

    @Override
    public int hashCode() {
        return groupname != null ? groupname.hashCode() : 0;
    }
}
