/*
 * Read-only carrier for a push payload: every field has only a getter, and toString prints all of
 * them on one line.
 */
package com.selberix.model;

/**
 * 推送附带的数据. type tells what the push is about; the article fields are filled for article
 * pushes.
 */
public class JpushModel {
    /**
     * No setter or constructor here writes any field, so an unset type and unset counts stay 0 and
     * unset strings stay null.
     */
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

    public String getTitle() {
        return title;
    }

    public String getHttpurl() {
        return httpurl;
    }

    public String getChildrenid() {
        return childrenid;
    }

    public String getArticleid() {
        return articleid;
    }

    public String getColumnid() {
        return columnid;
    }

    public String getColumnname() {
        return columnname;
    }

    public String getIconurl() {
        return iconurl;
    }

    public String getSummary() {
        return summary;
    }

    public String getArticleurl() {
        return articleurl;
    }

    public String getSenddate() {
        return senddate;
    }

    public int getLikecount() {
        return likecount;
    }

    public int getReadcount() {
        return readcount;
    }

    public int getReviewcount() {
        return reviewcount;
    }

    /**
     * Builds JpushModel{type=..., title='...', ...} with every field in declaration order; string
     * fields are wrapped in single quotes and a null one prints as 'null', so a payload with only
     * type 3 set reads type=3, title='null', and the three counts print as 0.
     */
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
