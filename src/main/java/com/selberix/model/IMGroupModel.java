/*
 * Mutable chat group record filled through setters; uid and notice can be set but have no getter
 * here, while groupid and groupName can be read back.
 */
package com.selberix.model;

/**
 * 聊天群组. Equality and hash go by groupid alone.
 */
public class IMGroupModel {
    private String uid;
    private String groupid;
    private String groupName;
    private boolean notice;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGroupid() {
        return groupid;
    }

    /**
     * Because hashCode follows groupid, changing it on an instance already held in a HashSet or
     * used as a HashMap key leaves it in the wrong bucket, so later lookups miss it.
     */
    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setNotice(boolean notice) {
        this.notice = notice;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IMGroupModel that = (IMGroupModel) o;

        return groupid != null ? groupid.equals(that.groupid) : that.groupid == null;
    }

    @Override
    public int hashCode() {
        return groupid != null ? groupid.hashCode() : 0;
    }
}
