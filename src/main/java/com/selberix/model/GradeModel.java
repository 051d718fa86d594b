/*
 * Holds one grade's id and name, read through getters only.
 */
package com.selberix.model;

import java.io.Serializable;

/**
 * 年级. Equal by gradeid alone, which is what the duplicate filter relies on.
 */
public class GradeModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String gradeid;
    private String gradename;

    public String getGradeid() {
        return gradeid;
    }

    public String getGradename() {
        return gradename;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GradeModel that = (GradeModel) o;

        // Two grades with the same id but different names count as one, and null ids match each
        // other.
        return gradeid != null ? gradeid.equals(that.gradeid) : that.gradeid == null;
    }

    @Override
    public int hashCode() {
        // Hashes gradeid alone, 0 when null, to agree with equals.
        return gradeid != null ? gradeid.hashCode() : 0;
    }
}
