package com.selberix.model;

/**
 * 推送附带的数据. type tells what the push is about; the article fields are filled for article
 * pushes.
 */
public class JpushModel {
    private int type;
    private String title;
    private String httpurl;
    private String childrenid;
    private String articleid;
    private String columnid;
    private String columnname;
    private String iconurl;
    private String summary;
    private String articleurl;
    private String senddate;
    private int likecount;
    private int readcount;
    private int reviewcount;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHttpurl() {
        return httpurl;
    }

    public void setHttpurl(String httpurl) {
        this.httpurl = httpurl;
    }

    public String getChildrenid() {
        return childrenid;
    }

    public void setChildrenid(String childrenid) {
        this.childrenid = childrenid;
    }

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

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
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

    public int getReviewcount() {
        return reviewcount;
    }

    public void setReviewcount(int reviewcount) {
        this.reviewcount = reviewcount;
    }

    @Override
    public String toString() {
        return "JpushModel{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", httpurl='" + httpurl + '\'' +
                ", childrenid='" + childrenid + '\'' +
                ", articleid='" + articleid + '\'' +
                ", columnid='" + columnid + '\'' +
                ", columnname='" + columnname + '\'' +
                ", iconurl='" + iconurl + '\'' +
                ", summary='" + summary + '\'' +
                ", articleurl='" + articleurl + '\'' +
                ", senddate='" + senddate + '\'' +
                ", likecount=" + likecount +
                ", readcount=" + readcount +
                ", reviewcount=" + reviewcount +
                '}';
    }
}
