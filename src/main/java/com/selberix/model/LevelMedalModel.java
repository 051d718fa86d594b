/*
 * Groups a list of medals under one medal type. equals and hashCode use medaltypename alone, so
 * medaltypeno, medaltype and the medal list play no part in equality.
 */
package com.selberix.model;

import java.util.List;

public class LevelMedalModel {
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LevelMedalModel that = (LevelMedalModel) o;

        // Null-safe: two groups with null names are equal, and the class check keeps subclass
        // instances from matching.
        return medaltypename != null ? medaltypename.equals(that.medaltypename) : that.medaltypename == null;

    }

    @Override
    public int hashCode() {
        return medaltypename != null ? medaltypename.hashCode() : 0;
    }

    private int medaltypeno;
    /**
     * Package-private rather than private, so classes in this package can read or replace the list
     * directly. The setter stores the given list itself.
     */
    List<MedalModel> medalrows;
    private String medaltypename;
    private int medaltype;

    public int getMedaltypeno() {
        return medaltypeno;
    }

    public void setMedaltypeno(int medaltypeno) {
        this.medaltypeno = medaltypeno;
    }

    public List<MedalModel> getMedalrows() {
        return medalrows;
    }

    public void setMedalrows(List<MedalModel> medalrows) {
        this.medalrows = medalrows;
    }

    public String getMedaltypename() {
        return medaltypename;
    }

    public void setMedaltypename(String medaltypename) {
        this.medaltypename = medaltypename;
    }

    public int getMedaltype() {
        return medaltype;
    }

    public void setMedaltype(int medaltype) {
        this.medaltype = medaltype;
    }
}
