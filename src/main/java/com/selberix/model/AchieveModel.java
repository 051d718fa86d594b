/*
 * Mutable data holder for one achievement entry: an id, a name, instruction text, two URL strings
 * (achieveurl and noachieveurl) and an integer status. It has only getters and setters, with no
 * checks, so every field stays null, or 0 for achievestatus, until set.
 */
package com.selberix.model;

public class AchieveModel {
    private String achieveid;
    private String achieveinstruction;
    private String achievename;
    private String achieveurl;

    private String noachieveurl;
    /**
     * Defaults to 0 until setAchievestatus is called; the class gives no meaning to particular
     * values.
     */
    private int achievestatus;

    public String getAchieveid() {
        return achieveid;
    }

    public String getAchieveinstruction() {
        return achieveinstruction;
    }

    public void setAchieveinstruction(String achieveinstruction) {
        this.achieveinstruction = achieveinstruction;
    }

    public void setAchieveid(String achieveid) {
        this.achieveid = achieveid;
    }

    public String getAchieveurl() {
        return achieveurl;
    }

    public void setAchieveurl(String achieveurl) {
        this.achieveurl = achieveurl;
    }

    public String getAchievename() {
        return achievename;
    }

    public void setAchievename(String achievename) {
        this.achievename = achievename;
    }

    public String getNoachieveurl() {
        return noachieveurl;
    }

    public void setNoachieveurl(String noachieveurl) {
        this.noachieveurl = noachieveurl;
    }

    public int getAchievestatus() {
        return achievestatus;
    }

    public void setAchievestatus(int achievestatus) {
        this.achievestatus = achievestatus;
    }
}
