/*
 * Answer record compared by replyid, in which only isbest and integral can change after creation.
 */
package com.selberix.model;

/**
 * 问题的回答. isbest marks the adopted answer and integral the points given for it.
 */
public class QuestionReplyModel {
    private String replyid;
    private String repliername;
    private String avatarurl;
    private String replycontent;
    private String date;
    private int isbest;
    private int integral;

    public String getReplyid() {
        return replyid;
    }

    public String getRepliername() {
        return repliername;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public String getReplycontent() {
        return replycontent;
    }

    public String getDate() {
        return date;
    }

    public int getIsbest() {
        return isbest;
    }

    /**
     * Updating isbest or integral changes neither equality nor hash, so an answer can be marked in
     * place inside a list or set.
     */
    public void setIsbest(int isbest) {
        this.isbest = isbest;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QuestionReplyModel that = (QuestionReplyModel) o;

        // Answers with the same replyid are equal even with different content; any two answers
        // with a null replyid are equal and both hash to 0.
        return replyid != null ? replyid.equals(that.replyid) : that.replyid == null;
    }

    @Override
    public int hashCode() {
        return replyid != null ? replyid.hashCode() : 0;
    }
}
