/*
 * Current rank and next rank of a user, each with an id, display name and image URL, plus the
 * experience held and the experience the next rank needs. Experience values are strings, so
 * callers must parse them before doing any arithmetic.
 */
package com.selberix.model;

/**
 * 用户当前等级经验值以及下一等级经验值，用于计算用户即将升级度（进度条）
 */
public class MyRankFollowModel {
    /**
     * A fresh object stands for 0 of 100 experience toward the next rank, with default rank names;
     * both ids start at 0 and both URLs at null.
     */
    private String currentexp = "0";
    private String nextrankexp = "100";
    private long nextrankid;
    private String nextrankname = "书童";
    private String nextrankurl;
    private long rankid;
    private String rankname = "小宝";
    private String rankurl;

    public String getCurrentexp() {
        return currentexp;
    }

    public void setCurrentexp(String currentexp) {
        this.currentexp = currentexp;
    }

    public String getNextrankexp() {
        return nextrankexp;
    }

    public void setNextrankexp(String nextrankexp) {
        this.nextrankexp = nextrankexp;
    }

    public long getNextrankid() {
        return nextrankid;
    }

    public void setNextrankid(long nextrankid) {
        this.nextrankid = nextrankid;
    }

    public String getNextrankname() {
        return nextrankname;
    }

    public void setNextrankname(String nextrankname) {
        this.nextrankname = nextrankname;
    }

    public String getNextrankurl() {
        return nextrankurl;
    }

    public void setNextrankurl(String nextrankurl) {
        this.nextrankurl = nextrankurl;
    }

    public long getRankid() {
        return rankid;
    }

    public void setRankid(long rankid) {
        this.rankid = rankid;
    }

    public String getRankname() {
        return rankname;
    }

    public void setRankname(String rankname) {
        this.rankname = rankname;
    }

    public String getRankurl() {
        return rankurl;
    }

    public void setRankurl(String rankurl) {
        this.rankurl = rankurl;
    }
}
