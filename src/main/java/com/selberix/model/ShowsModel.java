/*
 * Represents one post in a show list: author, content, send date, school, attached files, like
 * count, and the viewer's like, report and review values. Equality and hashing depend only on
 * showid, so a refreshed copy of a post matches the old entry even when its likes or reviews have
 * changed. A null showid is handled, and two posts with a null showid compare equal. The like
 * count is kept as a string, while the status and review fields are ints.
 */
package com.selberix.model;

import java.io.Serializable;
import java.util.List;

/**
 * 描 述：秀列表-model
 */
public class ShowsModel implements Serializable {
    private String userid;
    private String showid;
    private String username;
    private String avatarurl;
    private String content;
    private String likecounts;
    private String senddate;
    private String schoolid;
    /**
     * Attached files. The getter returns this stored reference itself, so changes made through it
     * affect this post.
     */
    private List<FileModel> filelists;
    private int likestatus;//点赞状态
    private int reportstatus;//举报状态
    private int reviewcount;//评论数

    public int getLikestatus() {
        return likestatus;
    }

    public void setLikestatus(int likestatus) {
        this.likestatus = likestatus;
    }


    public int getReviewcount() {
        return reviewcount;
    }

    public void setReviewcount(int reviewcount) {
        this.reviewcount = reviewcount;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShowsModel that = (ShowsModel) o;

        // Null-safe comparison of showid; every other field is ignored.
        return showid != null ? showid.equals(that.showid) : that.showid == null;

    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null showid hashes to 0, otherwise the string's hash is used.
        return showid != null ? showid.hashCode() : 0;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<FileModel> getFilelists() {
        return filelists;
    }

    public void setFilelists(List<FileModel> filelists) {
        this.filelists = filelists;
    }

    public String getLikecounts() {
        return likecounts;
    }

    public void setLikecounts(String likecounts) {
        this.likecounts = likecounts;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public String getSenddate() {
        return senddate;
    }

    public void setSenddate(String senddate) {
        this.senddate = senddate;
    }

    public String getShowid() {
        return showid;
    }

    public void setShowid(String showid) {
        this.showid = showid;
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

    public int getReportstatus() {
        return reportstatus;
    }

    public void setReportstatus(int reportstatus) {
        this.reportstatus = reportstatus;
    }
}
