/*
 * One student's score on a single item, with avatar, user id and name. Equality and hashing cover
 * all four fields, so two entries match only when avatar, score, id and name are all equal, nulls
 * included.
 */
package com.selberix.model;

import java.io.Serializable;

/**
 * 单项得分
 */

public class SubjectScoreModel implements Serializable{

    private String avatarurl;
    private String score;
    private String userid;
    private String username;

    public SubjectScoreModel() {
    }

    @Override
    public String toString() {
        return "SubjectScoreModel{" +
                "avatarurl='" + avatarurl + '\'' +
                ", score=" + score +
                ", userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                '}';
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using instanceof lets a subclass instance compare equal when all four fields match.
        if (!(o instanceof SubjectScoreModel)) return false;

        SubjectScoreModel that = (SubjectScoreModel) o;

        // Each field is compared null-safely: the first mismatch returns false, and two nulls
        // count as equal.
        if (getAvatarurl() != null ? !getAvatarurl().equals(that.getAvatarurl()) : that.getAvatarurl() != null)
            return false;
        if (getScore() != null ? !getScore().equals(that.getScore()) : that.getScore() != null)
            return false;
        if (getUserid() != null ? !getUserid().equals(that.getUserid()) : that.getUserid() != null)
            return false;
        return getUsername() != null ? getUsername().equals(that.getUsername()) : that.getUsername() == null;

    }

    @Override
    public int hashCode() {
        // Combines the four field hashes in the same order as equals, multiplying by 31 at each
        // step. A null field adds 0, so an entry with every field null hashes to 0.
        int result = getAvatarurl() != null ? getAvatarurl().hashCode() : 0;
        result = 31 * result + (getScore() != null ? getScore().hashCode() : 0);
        result = 31 * result + (getUserid() != null ? getUserid().hashCode() : 0);
        result = 31 * result + (getUsername() != null ? getUsername().hashCode() : 0);
        return result;
    }
}
