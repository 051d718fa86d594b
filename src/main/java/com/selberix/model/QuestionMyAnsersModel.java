/*
 * An answer entry that pairs a reply with the question it answers. The reply part is its id,
 * content, date and an int integral value. The question part is its id, content, date, and the
 * asker's name and avatar. Equality and hashing use only replyid.
 */
package com.selberix.model;

public class QuestionMyAnsersModel {

    private String replyid;
    private String askeravatarurl;
    private String askcontent;
    private String answerdate;
    private String answercontent;
    /**
     * A plain int that stays 0 when not set.
     */
    private int integral;
    private String askername;
    private String questionid;
    private String askdate;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof rather than a class comparison, so a subclass instance can equal one of
        // this class; replyid is read through getReplyid, so a subclass override of it also
        // changes equality.
        if (!(o instanceof QuestionMyAnsersModel)) return false;

        QuestionMyAnsersModel that = (QuestionMyAnsersModel) o;

        // Null-safe: two entries whose replyid is null are equal, and hashCode gives 0 for them,
        // which matches equals.
        return getReplyid() != null ? getReplyid().equals(that.getReplyid()) : that.getReplyid() == null;

    }

    @Override
    public int hashCode() {
        return getReplyid() != null ? getReplyid().hashCode() : 0;
    }

    public String getReplyid() {
        return replyid;
    }

    public void setReplyid(String replyid) {
        this.replyid = replyid;
    }

    public String getAnswercontent() {
        return answercontent;
    }

    public void setAnswercontent(String answercontent) {
        this.answercontent = answercontent;
    }

    public String getAnswerdate() {
        return answerdate;
    }

    public void setAnswerdate(String answerdate) {
        this.answerdate = answerdate;
    }

    public String getAskcontent() {
        return askcontent;
    }

    public void setAskcontent(String askcontent) {
        this.askcontent = askcontent;
    }

    public String getAskdate() {
        return askdate;
    }

    public void setAskdate(String askdate) {
        this.askdate = askdate;
    }

    public String getAskeravatarurl() {
        return askeravatarurl;
    }

    public void setAskeravatarurl(String askeravatarurl) {
        this.askeravatarurl = askeravatarurl;
    }

    public String getAskername() {
        return askername;
    }

    public void setAskername(String askername) {
        this.askername = askername;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }


    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }
}
