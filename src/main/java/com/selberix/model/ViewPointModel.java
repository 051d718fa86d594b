/*
 * Holds one user's opinion under a topic, with its author, text, send date and counts of favours,
 * disfavours and replies. Setters cover the author details, the vote state, the counters and the
 * report status, so a loaded item can be changed in place, for example after a vote. Because
 * equality and hash read only id, the changed item still matches the one held in a list.
 */
package com.selberix.model;

import com.selberix.fspackage.AppConstants;

import java.io.Serializable;

/**
 * 观点. favourstatus is the login user's vote on it. Equality and hash go by id alone.
 */
public class ViewPointModel implements Serializable {
    /**
     * Keep this fixed: changing it stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The only field that equals and hashCode read; it has no setter, so it stays fixed once the
     * object is filled.
     */
    private String id;
    private String topicid;
    private String topictitle;
    private String userid;
    private String username;
    private String avatarurl;
    private String userrankurl;
    private String content;
    private String senddate;
    private int favourstatus;
    /**
     * setFavourstatus leaves these counts untouched, so a caller that records a vote updates
     * favourcount and disfavourcount separately.
     */
    private int favourcount;
    private int disfavourcount;
    private int replycount;
    private int reportstatus;

    public String getId() {
        return id;
    }

    public String getTopicid() {
        return topicid;
    }

    public String getTopictitle() {
        return topictitle;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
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

    public int getFavourstatus() {
        return favourstatus;
    }

    public void setFavourstatus(int favourstatus) {
        this.favourstatus = favourstatus;
    }

    public int getFavourcount() {
        return favourcount;
    }

    public void setFavourcount(int favourcount) {
        this.favourcount = favourcount;
    }

    public int getDisfavourcount() {
        return disfavourcount;
    }

    public void setDisfavourcount(int disfavourcount) {
        this.disfavourcount = disfavourcount;
    }

    public int getReplycount() {
        return replycount;
    }

    public void setReplycount(int replycount) {
        this.replycount = replycount;
    }

    public int getReportstatus() {
        return reportstatus;
    }

    public void setReportstatus(int reportstatus) {
        this.reportstatus = reportstatus;
    }

    /**
     * Always returns the RefreshState for code 0, whatever the view point holds.
     */
    public AppConstants.RefreshState getShowType() {
        return AppConstants.RefreshState.value(0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ViewPointModel that = (ViewPointModel) o;

        // Two view points with null ids are equal; otherwise one equals only another with the same
        // id, whatever its counts or content.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, consistent with equals; changed counters never alter the hash, so
        // an item stays findable in a HashSet after its counts change.
        return id != null ? id.hashCode() : 0;
    }
}
