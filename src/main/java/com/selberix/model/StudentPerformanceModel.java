/*
 * Describes one medal earned by a student: medal id, title, image URL and total count. Equality
 * and hashing use medalid only, so the same medal with a different count matches an existing
 * entry.
 */
package com.selberix.model;

public class StudentPerformanceModel {
    private String medalid;
    private String medaltitle;
    private String medalurl;
    private int totalcount;

    public StudentPerformanceModel() {
    }

    public String getMedalid() {
        return medalid;
    }

    public void setMedalid(String medalid) {
        this.medalid = medalid;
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

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StudentPerformanceModel that = (StudentPerformanceModel) o;

        // Only medalid is compared; title, image and totalcount are ignored.
        return medalid.equals(that.medalid);

    }

    @Override
    public int hashCode() {
        // Hashes medalid alone, matching equals.
        return medalid.hashCode();
    }
}
