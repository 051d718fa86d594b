/*
 * Read-only entry for SMS send status: one group name and that group's list of UserListsModel
 * recipients.
 */
package com.selberix.model;

import java.util.List;

/**
 * 短信发送状态, by group.
 */
public class SendedSmsStatusModel {
    private String groupname;
    private List<UserListsModel> userlist;

    public String getGroupname() {
        return groupname;
    }

    public List<UserListsModel> getUserlist() {
        return userlist;
    }
}
