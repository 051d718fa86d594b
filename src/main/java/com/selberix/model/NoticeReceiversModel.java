/*
 * Top of the receiver hierarchy: a list of NoticeGroupModel groups, each with its own user list;
 * it is null until set.
 */
package com.selberix.model;

import java.util.List;

/**
 * 通知接受者list模型
 */

public class NoticeReceiversModel {
    private List<NoticeGroupModel> grouplist;


    public List<NoticeGroupModel> getGrouplist() {
        return grouplist;
    }

    public void setGrouplist(List<NoticeGroupModel> grouplist) {
        this.grouplist = grouplist;
    }
}
