/*
 * Serializable question with author, content, date, an int status and ask and answer counts,
 * compared by questionid. Only status has a setter, so it is the only field that can change after
 * creation.
 */
package com.selberix.model;

import java.io.Serializable;

/**
 * 问题. Equal by questionid alone.
 */
public class QuestionModel implements Serializable {
    /**
     * Keep this fixed: changing it stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;
    private String questionid;
    private String authorid;
    private String authorname;
    private String avatarurl;
    private String questioncontent;
    private String date;
    /**
     * Held as a bare int; this class gives its values no meaning.
     */
    private int status;
    private int askcounts;
    private int answercounts;

    public String getQuestionid() {
        return questionid;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getAuthorname() {
        return authorname;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public String getQuestioncontent() {
        return questioncontent;
    }

    public String getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Changing status leaves equality and hash untouched, so the question stays findable in a set
     * or as a map key.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getAskcounts() {
        return askcounts;
    }

    public int getAnswercounts() {
        return answercounts;
    }

    /**
     * A copy that has been serialized and read back equals the original as long as questionid
     * matches, because the comparison never uses object identity.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QuestionModel that = (QuestionModel) o;

        return questionid != null ? questionid.equals(that.questionid) : that.questionid == null;
    }

    @Override
    public int hashCode() {
        return questionid != null ? questionid.hashCode() : 0;
    }
}
