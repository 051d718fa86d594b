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

    public void setReplyid(String replyid) {
        this.replyid = replyid;
    }

    public String getRepliername() {
        return repliername;
    }

    public void setRepliername(String repliername) {
        this.repliername = repliername;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public String getReplycontent() {
        return replycontent;
    }

    public void setReplycontent(String replycontent) {
        this.replycontent = replycontent;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIsbest() {
        return isbest;
    }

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

        return replyid != null ? replyid.equals(that.replyid) : that.replyid == null;
    }

    @Override
    public int hashCode() {
        return replyid != null ? replyid.hashCode() : 0;
    }
}
