/*
 * Carries one feed post's author, text, counters, status flags and attached files as a
 * serializable bean. Identity rests on zoneid alone: equals and hashCode ignore every other field,
 * so updating counts or content never changes which element a post matches in a collection. Most
 * setters return void, while setShareurl returns the bean so it can be chained.
 */
package com.selberix.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FreshNewBean implements Serializable {
    private String userid;
    private String content;
    private String username;
    private String zoneid;
    private String senddate;
    private String avatarurl;
    private int replycount;
    private int likecount;
    private String likeuser;
    private String classid;
    private String classname;
    private int totalcount;
    private String shareurl;
    private String zooeid;
    private int reportstatus;
    private int likestatus;
    /**
     * Starts as an empty list, so getFilelist returns non-null until setFilelist replaces it,
     * possibly with null. The setter keeps the caller's list itself rather than a copy.
     */
    private List<FileModel> filelist = new ArrayList<>();
    public int getReportstatus() {
        return reportstatus;
    }

    public void setReportstatus(int reportstatus) {
        this.reportstatus = reportstatus;
    }
    public int getLikestatus() {
        return likestatus;
    }

    public void setLikestatus(int likestatus) {
        this.likestatus = likestatus;
    }
    public String getZooeid() {
        return zooeid;
    }

    public void setZooeid(String zooeid) {
        this.zooeid = zooeid;
    }
    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }
    public String getShareurl() {
        return shareurl;
    }

    public FreshNewBean setShareurl(String shareurl) {
        this.shareurl = shareurl;
        return this;
    }
    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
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

    public String getZoneid() {
        return zoneid;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }

    public String getLikeuser() {
        return likeuser;
    }

    public void setLikeuser(String likeuser) {
        this.likeuser = likeuser;
    }


    public int getLikecount() {
        return likecount;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }


    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getReplycount() {
        return replycount;
    }

    public void setReplycount(int replycount) {
        this.replycount = replycount;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public List<FileModel> getFilelist() {
        return filelist;
    }

    public void setFilelist(List<FileModel> filelist) {
        this.filelist = filelist;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // This uses instanceof, unlike the getClass checks in the other models here, so a subclass
        // instance can equal a FreshNewBean with the same zoneid. It also returns false for null.
        if (!(o instanceof FreshNewBean))
            return false;
        FreshNewBean object = (FreshNewBean) o;
        // Compares zoneid, not zooeid. Two beans whose zoneid is null are equal.
        return getZoneid() != null ? getZoneid().equals(object.getZoneid()) : object.getZoneid() == null;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: the same zoneid gives the same hash, and a null zoneid
        // gives 0.
        return getZoneid() != null ? getZoneid().hashCode() : 0;
    }
}
