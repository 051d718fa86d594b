/*
 * Serializable, read-only attendance period made of an id and a name. It can travel in an Intent
 * or Bundle and still compares by periodid afterwards.
 */
package com.selberix.model;

import java.io.Serializable;

/**
 * 考勤时段. Equal by periodid alone.
 */
public class PeriodModel implements Serializable {
    /**
     * Keep this fixed: changing it stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;
    private String periodid;
    private String periodname;

    public String getPeriodid() {
        return periodid;
    }

    public String getPeriodname() {
        return periodname;
    }

    /**
     * Periods with the same id but different names are equal; a null id equals only another null
     * id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PeriodModel that = (PeriodModel) o;

        return periodid != null ? periodid.equals(that.periodid) : that.periodid == null;
    }

    @Override
    public int hashCode() {
        return periodid != null ? periodid.hashCode() : 0;
    }
}
