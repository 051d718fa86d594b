/*
 * One named, numbered group of notice receivers; NoticeReceiversModel holds a list of these,
 * giving a two-level hierarchy of groups and then users.
 */
package com.selberix.model;

import java.util.List;

/**
 * 通知接受组
 *
 */

public class NoticeGroupModel {
    private String groupname;
    private String groupno;
    /**
     * Null until setUserlist runs; the getter hands back this same list, so changes to it are seen
     * by this object.
     */
    private List<NoticeReceiverModel> userlist;

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getGroupno() {
        return groupno;
    }

    public void setGroupno(String groupno) {
        this.groupno = groupno;
    }

    public List<NoticeReceiverModel> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<NoticeReceiverModel> userlist) {
        this.userlist = userlist;
    }
}
