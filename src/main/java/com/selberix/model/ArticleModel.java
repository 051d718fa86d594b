/*
 * A mutable, serializable article record. Every field except reviewcount has a getter, and every
 * field except photos has a setter. Since equality rests only on articleid, titles, counters and
 * the other text can be updated through the setters without changing whether the article matches
 * another in a set or map.
 */
package com.selberix.model;

import com.selberix.fspackage.AppConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文章. photos starts empty rather than null. Equality and hash go by articleid alone.
 */
public class ArticleModel implements Serializable {
    /**
     * Keep this fixed: changing it stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;
    /**
     * This is the only field that equals and hashCode read. Changing it with setArticleid while
     * the article is in a HashSet or is a HashMap key leaves the article in the wrong bucket, and
     * lookups then miss it.
     */
    private String articleid;
    private String columnid;
    private String columnname;
    private String title;
    private String summary;
    private String iconurl;
    private String articleurl;
    private String senddate;
    private int likecount;
    private int readcount;
    private int reviewcount;
    /**
     * Initialised here so that getPhotos never returns null for a newly constructed article. A
     * deserialized instance instead gets whatever list was serialized with it.
     */
    private List<String> photos = new ArrayList<>();

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getColumnid() {
        return columnid;
    }

    public void setColumnid(String columnid) {
        this.columnid = columnid;
    }

    public String getColumnname() {
        return columnname;
    }

    public void setColumnname(String columnname) {
        this.columnname = columnname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getArticleurl() {
        return articleurl;
    }

    public void setArticleurl(String articleurl) {
        this.articleurl = articleurl;
    }

    public String getSenddate() {
        return senddate;
    }

    public void setSenddate(String senddate) {
        this.senddate = senddate;
    }

    public int getLikecount() {
        return likecount;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public int getReadcount() {
        return readcount;
    }

    public void setReadcount(int readcount) {
        this.readcount = readcount;
    }

    public void setReviewcount(int reviewcount) {
        this.reviewcount = reviewcount;
    }

    /**
     * Returns the live list, so adding to it or removing from it changes this article. photos has
     * no setter, so this is the only way to change the photos.
     */
    public List<String> getPhotos() {
        return photos;
    }

    /**
     * Always returns the SwipeState for code 0, whatever the article holds.
     */
    public AppConstants.SwipeState getShowType() {
        return AppConstants.SwipeState.value(0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ArticleModel that = (ArticleModel) o;

        // Only the ids are compared, and two articles whose ids are both null are equal.
        return articleid != null ? articleid.equals(that.articleid) : that.articleid == null;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: articles with equal ids hash alike, and a null id hashes to 0.
        return articleid != null ? articleid.hashCode() : 0;
    }
}
