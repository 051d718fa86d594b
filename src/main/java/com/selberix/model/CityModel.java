/*
 * A read-only pair of city id and name, with no setters and no toString.
 */
package com.selberix.model;

/**
 * 城市. Equal by cityid alone.
 */
public class CityModel {
    private String cityid;
    private String cityname;

    public String getCityid() {
        return cityid;
    }

    public String getCityname() {
        return cityname;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CityModel that = (CityModel) o;

        // Cities with different names but the same cityid are equal, and two null ids are equal as
        // well.
        return cityid != null ? cityid.equals(that.cityid) : that.cityid == null;
    }

    @Override
    public int hashCode() {
        return cityid != null ? cityid.hashCode() : 0;
    }
}
