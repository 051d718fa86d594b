/*
 * Performance record of one user: text content, avatar, an optional medal given as title, image
 * URL and id, and a send date string. Equality and hashing use performanceid only. Three helpers
 * read senddate through DateUtils. Two treat it as a date-only yyyy-MM-dd value and one as a full
 * yyyy-MM-dd HH:mm:ss timestamp, so the stored form of senddate decides which of them can parse
 * it.
 */
package com.selberix.model;

import com.selberix.utils.DateUtils;

/**
 * 绩效
 *
 */

public class PerformanceModel {

    /**
     * performanceid : 绩效id
     */
    private String performanceid;

    /**
     * userid : 用户id
     */
    private String userid;

    private String username;

    /**
     * content : 绩效内容
     */
    private String content;

    /**
     * avatarurl : 头像地址
     */
    private String avatarurl;

    /**
     * senddate : 更新时间
     */
    private String senddate;
    /**
     * medaltitle:勋章
     */
    private String medaltitle;//获得的勋章
    /**
     * medalurl :勋章地址
     */
    private String medalurl;
    /**
     * medalid：勋章id
     */
    private String medalid;

    public String getPerformanceid() {
        return performanceid;
    }

    public void setPerformanceid(String performanceid) {
        this.performanceid = performanceid;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public String getSenddate() {
        return senddate;
    }

    public void setSenddate(String senddate) {
        this.senddate = senddate;
    }

    public String getMedaltitle() {
        return medaltitle;
    }

    public String getMedalid() {
        return medalid;
    }

    public void setMedalid(String medalid) {
        this.medalid = medalid;
    }

    public void setMedaltitle(String medaltitle) {
        this.medaltitle = medaltitle;
    }

    public String getMedalurl() {
        return medalurl;
    }

    public void setMedalurl(String medalurl) {
        this.medalurl = medalurl;
    }

    /**
     * Parses senddate as yyyy-MM-dd and returns the parsed result's getTime() value in
     * milliseconds.
     */
    public long dateTimeLong() {
        return DateUtils.parseDate(this.senddate, "yyyy-MM-dd").getTime();
    }

    /**
     * Uses the same input pattern as dateTimeLong and rewrites it into the day-then-month dd MM月
     * form.
     */
    public String getPublicDate() {
        return DateUtils.reformatDate(this.senddate, "yyyy-MM-dd", "dd MM月");
    }

    /**
     * Needs the full date-and-time pattern, unlike the two methods above, and keeps only the hours
     * and minutes.
     */
    public String getPublicTime() {
        return DateUtils.reformatDate(this.senddate, "yyyy-MM-dd HH:mm:ss", "HH:mm");
    }//如10:12

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PerformanceModel that = (PerformanceModel) o;

        // performanceid must be non-null on this object because it is dereferenced directly;
        // hashCode uses the same field, so the two stay consistent.
        return performanceid.equals(that.performanceid);

    }

    @Override
    public int hashCode() {
        return performanceid.hashCode();
    }
}
