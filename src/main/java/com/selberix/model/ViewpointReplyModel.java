/*
 * Holds one reply under a view point: author name, avatar and rank image URLs, text and send date,
 * all read-only. Equality and hash combine username, senddate and content and ignore both URLs, so
 * two replies that differ only in images count as the same.
 */
package com.selberix.model;

import com.selberix.fspackage.AppConstants;

/**
 * 观点的回复. A reply has no id of its own, so equality compares author, date and text.
 */
public class ViewpointReplyModel {
    private String username;
    private String avatarurl;
    private String userrankurl;
    private String content;
    private String senddate;

    public String getUsername() {
        return username;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public String getUserrankurl() {
        return userrankurl;
    }

    public String getContent() {
        return content;
    }

    public String getSenddate() {
        return senddate;
    }

    /**
     * Always returns the RefreshState for code 0, whatever the reply holds.
     */
    public AppConstants.RefreshState getShowType() {
        return AppConstants.RefreshState.value(0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ViewpointReplyModel that = (ViewpointReplyModel) o;

        // Each field matches on two nulls and fails on a null against a value; fields are checked
        // as username, senddate, content, returning at the first mismatch.
        if (username != null ? !username.equals(that.username) : that.username != null) return false;
        if (senddate != null ? !senddate.equals(that.senddate) : that.senddate != null) return false;
        return content != null ? content.equals(that.content) : that.content == null;
    }

    @Override
    public int hashCode() {
        // Folds the same three fields as equals, in the same order, so equal replies always share
        // a hash.
        int result = username != null ? username.hashCode() : 0;
        result = 31 * result + (senddate != null ? senddate.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        return result;
    }
}
