/*
 * Describes one medal with a selection flag that starts false and flips through toggle. Identity
 * comes from medalid alone, so changing isCheck or any display field leaves equality and hash
 * unchanged.
 */
package com.selberix.model;

public class MedalModel {

    private int medalno;
    private String medalcontent;
    private String medaltitle;
    private String medalurl;
    private String medalid;
    private int orderno;
    private boolean isCheck = false;

    public int getMedalno() {
        return medalno;
    }

    public void setMedalno(int medalno) {
        this.medalno = medalno;
    }

    public String getMedalcontent() {
        return medalcontent;
    }

    public void setMedalcontent(String medalcontent) {
        this.medalcontent = medalcontent;
    }

    public String getMedaltitle() {
        return medaltitle;
    }

    public void setMedaltitle(String medaltitle) {
        this.medaltitle = medaltitle;
    }

    public String getMedalurl() {
        return medalurl;
    }

    public void setMedalurl(String medalurl) {
        this.medalurl = medalurl;
    }

    public String getMedalid() {
        return medalid;
    }

    public void setMedalid(String medalid) {
        this.medalid = medalid;
    }

    public int getOrderno() {
        return orderno;
    }

    public void setOrderno(int orderno) {
        this.orderno = orderno;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void toggle() {
        setCheck(!isCheck);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MedalModel that = (MedalModel) o;

        // medalid must be non-null on this medal or the call throws NullPointerException. A null
        // id on the other medal just yields false.
        return medalid.equals(that.getMedalid());

    }

    @Override
    public int hashCode() {
        // Also needs a non-null medalid, so a medal without one cannot be put in a HashSet or used
        // as a HashMap key.
        return medalid.hashCode();
    }
}
