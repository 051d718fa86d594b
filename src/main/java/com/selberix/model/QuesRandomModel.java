/*
 * Pairs a question with its author, split into two nested beans: one for author details and one
 * for question details. The outer class and both beans implement Serializable and hold only
 * strings, ints and each other, so the whole object can go through Java serialization.
 */
package com.selberix.model;

import java.io.Serializable;

public class QuesRandomModel implements Serializable {

    /**
     * Either part may be null until its setter runs; the getters return the stored bean itself, so
     * edits made through it change this object.
     */
    private AuthorinfoBean authorinfo;
    private QuestioninfoBean questioninfo;

    public AuthorinfoBean getAuthorinfo() {
        return authorinfo;
    }

    public void setAuthorinfo(AuthorinfoBean authorinfo) {
        this.authorinfo = authorinfo;
    }

    public QuestioninfoBean getQuestioninfo() {
        return questioninfo;
    }

    public void setQuestioninfo(QuestioninfoBean questioninfo) {
        this.questioninfo = questioninfo;
    }

    /**
     * Author identity and display data, including the id of the author's school, all kept as
     * strings.
     */
    public static class AuthorinfoBean implements Serializable {

        private String authorid;
        private String authorname;
        private String avatarurl;
        private String authorschoolid;

        public String getAuthorschoolid() {
            return authorschoolid;
        }

        public void setAuthorschoolid(String authorschoolid) {
            this.authorschoolid = authorschoolid;
        }

        public String getAuthorid() {
            return authorid;
        }

        public void setAuthorid(String authorid) {
            this.authorid = authorid;
        }

        public String getAuthorname() {
            return authorname;
        }

        public void setAuthorname(String authorname) {
            this.authorname = authorname;
        }

        public String getAvatarurl() {
            return avatarurl;
        }

        public void setAvatarurl(String avatarurl) {
            this.avatarurl = avatarurl;
        }
    }

    /**
     * Question text and id, a date string and two counters; the counters are ints and stay 0 when
     * not set.
     */
    public static class QuestioninfoBean implements Serializable {

        private int answercounts;
        private String date;
        /**
         * A counter kept beside answercounts; nothing in this class relates the two.
         */
        private int alsocounts;
        private String questionid;
        private String questioncontent;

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

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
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
    }
}
