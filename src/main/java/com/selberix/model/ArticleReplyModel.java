/*
 * A read-only holder for one comment with no setters. avatarurl is left out of both equals and
 * hashCode, so two comments that differ only in avatar count as the same comment.
 */
package com.selberix.model;

import com.selberix.fspackage.AppConstants;

/**
 * 评论. A comment has no id of its own, so equality compares author, date and text.
 */
public class ArticleReplyModel {
    private String username;
    private String avatarurl;
    private String content;
    private String commentdate;

    public String getUsername() {
        return username;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public String getContent() {
        return content;
    }

    public String getCommentdate() {
        return commentdate;
    }

    /**
     * Always returns the LoadState for code 0, whatever the comment holds.
     */
    public AppConstants.LoadState getShowType() {
        return AppConstants.LoadState.value(0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ArticleReplyModel that = (ArticleReplyModel) o;

        // Compares username first, then commentdate, then content, and returns false at the first
        // mismatch; a null field equals only a null field.
        if (username != null ? !username.equals(that.username) : that.username != null) return false;
        if (commentdate != null ? !commentdate.equals(that.commentdate) : that.commentdate != null) return false;
        return content != null ? content.equals(that.content) : that.content == null;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals, in the same order, using the usual multiplier
        // of 31. A null field adds 0, so a comment with all three fields null hashes to
        // 31*(31*0+0)+0 = 0.
        int result = username != null ? username.hashCode() : 0;
        result = 31 * result + (commentdate != null ? commentdate.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        return result;
    }
}
