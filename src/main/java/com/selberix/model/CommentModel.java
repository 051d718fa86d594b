/*
 * Holds one article's header data and its list of reply rows as a serializable value, built by
 * chaining setters that each return the receiver. Nothing is created here, so the ArticleParam and
 * the row list stay null until setParam and setRowses are called. Each ReplyRows text field starts
 * as an empty string rather than null.
 */
package com.selberix.model;

import com.selberix.fspackage.AppConstants;

import java.io.Serializable;
import java.util.List;

public class CommentModel implements Serializable {

    /**
     * One reply row. equals and hashCode use only commentid, so two rows with the same id but
     * different content count as one element in a set or in List.contains and remove.
     */
    public static class ReplyRows implements Serializable {

        private String commentid = "";
        private String content = "";
        private String date = "";
        private String name = "";

        public AppConstants.LoadState getShowType() {
            return showType.value(0);
        }

        public String getCommentid() {
            return commentid;
        }

        public ReplyRows setCommentid(String commentid) {
            this.commentid = commentid;
            return this;
        }

        private AppConstants.LoadState showType;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ReplyRows that = (ReplyRows) o;

            // A null id equals only another null id. The getClass check above keeps a subclass
            // instance from ever equalling a ReplyRows, even with the same id.
            return commentid != null ? commentid.equals(that.commentid) : that.commentid == null;

        }

        @Override
        public int hashCode() {
            return commentid != null ? commentid.hashCode() : 0;
        }

        public String getContent() {
            return content;
        }

        public ReplyRows setContent(String content) {
            this.content = content;
            return this;
        }

        public String getDate() {
            return date;
        }

        public ReplyRows setDate(String date) {
            this.date = date;
            return this;
        }

        public String getName() {
            return name;
        }

        public ReplyRows setName(String name) {
            this.name = name;
            return this;
        }
    }

    /**
     * Article header fields. Unlike ReplyRows, its strings start as null and readcount at 0, and
     * with no equals override, instances compare by identity.
     */
    public static class ArticleParam implements Serializable {
        private String articledate;
        private String articletitle;
        private int readcount;

        public String getArticledate() {
            return articledate;
        }

        public ArticleParam setArticledate(String articledate) {
            this.articledate = articledate;
            return this;
        }

        public String getArticletitle() {
            return articletitle;
        }

        public ArticleParam setArticletitle(String articletitle) {
            this.articletitle = articletitle;
            return this;
        }

        public int getReadcount() {
            return readcount;
        }

        public ArticleParam setReadcount(int readcount) {
            this.readcount = readcount;
            return this;
        }
    }

    private ArticleParam mParam;

    /**
     * The setter stores the caller's list itself, so later changes the caller makes to that list
     * show up through getRowses.
     */
    private List<ReplyRows> mRowses;

    public ArticleParam getParam() {
        return mParam;
    }

    public CommentModel setParam(ArticleParam param) {
        mParam = param;
        return this;
    }

    public List<ReplyRows> getRowses() {
        return mRowses;
    }

    public CommentModel setRowses(List<ReplyRows> rowses) {
        mRowses = rowses;
        return this;
    }

}
