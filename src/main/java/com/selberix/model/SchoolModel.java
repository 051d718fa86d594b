/*
 * Read-only school entry, an id and a name, that can be Java-serialized along with whatever holds
 * it. equals and hashCode both follow schoolid, so two entries with the same id but different
 * names match in sets and maps, and a null id matches only another null id.
 */
package com.selberix.model;

import java.io.Serializable;

/**
 * 学校. Equal by schoolid alone.
 */
public class SchoolModel implements Serializable {
    /**
     * Keep this fixed: changing it stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;
    private String schoolid;
    private String schoolname;

    public String getSchoolid() {
        return schoolid;
    }

    public String getSchoolname() {
        return schoolname;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SchoolModel that = (SchoolModel) o;

        return schoolid != null ? schoolid.equals(that.schoolid) : that.schoolid == null;
    }

    @Override
    public int hashCode() {
        return schoolid != null ? schoolid.hashCode() : 0;
    }
}
