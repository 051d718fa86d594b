/*
 * One reply to a notice: the replier's avatar URL, name and id, a date string and the reply text.
 * Equality and hashing use only replyuserid, so two replies from the same user id count as one in
 * hash-based collections, whatever their content.
 */
package com.selberix.model;

import com.selberix.fspackage.AppConstants;

/**
 * 超级家长通知回复详情
 */

public class NoticeReplyModel {

    private String avatorurl;

    private String date;

    private String replycontent;

    private String replyuername;

    private String replyuserid;

    public String getAvatorurl() {
        return avatorurl;
    }

    public void setAvatorurl(String avatorurl) {
        this.avatorurl = avatorurl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getReplycontent() {
        return replycontent;
    }


    /**
     * Reads no field and always returns AppConstants.LoadState.value(0), so every reply reports
     * the same state.
     */
    public AppConstants.LoadState getShowType() {

        return AppConstants.LoadState.value(0);
    }


    public void setReplycontent(String replycontent) {
        this.replycontent = replycontent;
    }

    public String getReplyuername() {
        return replyuername;
    }

    public void setReplyuername(String replyuername) {
        this.replyuername = replyuername;
    }

    public String getReplyuserid() {
        return replyuserid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NoticeReplyModel that = (NoticeReplyModel) o;

        // Null-safe: two replies with a null replyuserid are equal, and hashCode gives 0 for them,
        // so the two methods stay consistent.
        return replyuserid != null ? replyuserid.equals(that.replyuserid) : that.replyuserid == null;

    }

    @Override
    public int hashCode() {
        return replyuserid != null ? replyuserid.hashCode() : 0;
    }

    public void setReplyuserid(String replyuserid) {
        this.replyuserid = replyuserid;

    }
}
