/*
 * One share in a growth-moments feed: author, child name, theme title, text, publish date, images
 * and counters. The like, comment and flower counts and the like and report statuses have setters
 * and can change after loading, while the other fields have only getters. Equality and hash ignore
 * these mutable fields, so an updated share still matches its original in a list or set.
 */
package com.selberix.model;

import java.io.Serializable;
import java.util.List;

/**
 * 成长时刻的一条分享. Equality and hash go by shareid alone.
 */
public class ThemeContentModel implements Serializable {
    /**
     * Keep this fixed: changing it stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;
    private String shareid;
    private String userid;
    private String username;
    private String avatarurl;
    private String childrenname;
    private String themetitle;
    private String content;
    private String publicdate;
    /**
     * Counters are plain ints with no bound checked here; setLikecount(-1) stores -1 as given.
     */
    private int likecount;
    private int commentcount;
    private int flowercount;
    /**
     * likestatus and reportstatus are int codes whose values this class neither defines nor
     * checks.
     */
    private int likestatus;
    private int reportstatus;
    /**
     * getImages returns this field itself, so changes to the returned list change this share.
     */
    private List<FileModel> images;

    public String getShareid() {
        return shareid;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public String getChildrenname() {
        return childrenname;
    }

    public String getThemetitle() {
        return themetitle;
    }

    public String getContent() {
        return content;
    }

    public String getPublicdate() {
        return publicdate;
    }

    public int getLikecount() {
        return likecount;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public int getFlowercount() {
        return flowercount;
    }

    public void setFlowercount(int flowercount) {
        this.flowercount = flowercount;
    }

    public int getLikestatus() {
        return likestatus;
    }

    public void setLikestatus(int likestatus) {
        this.likestatus = likestatus;
    }

    public int getReportstatus() {
        return reportstatus;
    }

    public void setReportstatus(int reportstatus) {
        this.reportstatus = reportstatus;
    }

    public List<FileModel> getImages() {
        return images;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ThemeContentModel that = (ThemeContentModel) o;

        return shareid != null ? shareid.equals(that.shareid) : that.shareid == null;
    }

    @Override
    public int hashCode() {
        return shareid != null ? shareid.hashCode() : 0;
    }
}
