/*
 * A read-only pair of area id and name. Two areas with the same areaid but different names compare
 * equal and fall into the same hash bucket.
 */
package com.selberix.model;

/**
 * 区县. Equal by areaid alone.
 */
public class AreaModel {
    private String areaid;
    private String areaname;

    public String getAreaid() {
        return areaid;
    }

    public String getAreaname() {
        return areaname;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AreaModel that = (AreaModel) o;

        return areaid != null ? areaid.equals(that.areaid) : that.areaid == null;
    }

    @Override
    public int hashCode() {
        return areaid != null ? areaid.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Neither field is checked for null, so a missing name prints as areaname='null', for
        // example AreaModel{areaid='1', areaname='null'}.
        return "AreaModel{" +
                "areaid='" + areaid + '\'' +
                ", areaname='" + areaname + '\'' +
                '}';
    }
}
