package com.selberix.model;

/**
 * 作业接收人. status 1 marks a receiver who has done the work. A row has no id of its own, so
 * equality compares all three fields.
 */
public class WorkUserModel {
    private String username;
    private String avatarurl;
    private int status;

    public String getUsername() {
        return username;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WorkUserModel that = (WorkUserModel) o;

        if (username != null ? !username.equals(that.username) : that.username != null) return false;
        if (avatarurl != null ? !avatarurl.equals(that.avatarurl) : that.avatarurl != null) return false;
        return status == that.status;
    }

    @Override
    public int hashCode() {
        int result = username != null ? username.hashCode() : 0;
        result = 31 * result + (avatarurl != null ? avatarurl.hashCode() : 0);
        result = 31 * result + status;
        return result;
    }
}
