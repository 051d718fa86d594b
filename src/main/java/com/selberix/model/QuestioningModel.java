/*
 * A question record. It holds the asker's id, name and avatar URL, the question id and text, a
 * date string, a reply text, two int counters and an isanswered flag kept as an int. It implements
 * Serializable and holds only strings and ints, so it can pass through Java serialization.
 * Equality and hashing depend only on questionid.
 */
package com.selberix.model;

import java.io.Serializable;

public class QuestioningModel implements Serializable {

    private String replycontent;
    private int alsocounts;
    private String date;
    private int answercounts;
    private String askeravatarurl;
    private String questionid;
    private String questioncontent;
    /**
     * An int, not a boolean; this class stores it without reading meaning into its values, and it
     * defaults to 0.
     */
    private int isanswered;
    private String askername;
    private String askerid;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so a subclass instance never equals an instance of this class.
        if (o == null || getClass() != o.getClass()) return false;

        QuestioningModel that = (QuestioningModel) o;

        // Null-safe: two questions with a null questionid are equal, and hashCode returns 0 for
        // them, so the pair stays consistent.
        return questionid != null ? questionid.equals(that.questionid) : that.questionid == null;

    }

    @Override
    public int hashCode() {
        return questionid != null ? questionid.hashCode() : 0;
    }

    public int getAlsocounts() {
        return alsocounts;
    }

    public void setAlsocounts(int alsocounts) {
        this.alsocounts = alsocounts;
    }

    public int getAnswercounts() {
        return answercounts;
    }

    public void setAnswercounts(int answercounts) {
        this.answercounts = answercounts;
    }

    public String getAskeravatarurl() {
        return askeravatarurl;
    }

    public void setAskeravatarurl(String askeravatarurl) {
        this.askeravatarurl = askeravatarurl;
    }

    public String getAskerid() {
        return askerid;
    }

    public void setAskerid(String askerid) {
        this.askerid = askerid;
    }

    public String getAskername() {
        return askername;
    }

    public void setAskername(String askername) {
        this.askername = askername;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIsanswered() {
        return isanswered;
    }

    public void setIsanswered(int isanswered) {
        this.isanswered = isanswered;
    }

    public String getQuestioncontent() {
        return questioncontent;
    }

    public void setQuestioncontent(String questioncontent) {
        this.questioncontent = questioncontent;
    }

    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public String getReplycontent() {
        return replycontent;
    }

    public void setReplycontent(String replycontent) {
        this.replycontent = replycontent;
    }
}
