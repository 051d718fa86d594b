/*
 * Read-only subject pairing an id with a name, serializable with whatever holds it. equals and
 * hashCode both use subjectid only, so a subject matches another with the same id even when the
 * names differ, and two subjects without an id compare equal.
 */
package com.selberix.model;

import java.io.Serializable;

/**
 * 科目. Equal by subjectid alone.
 */
public class SubjectModel implements Serializable {
    /**
     * Keep this fixed: changing it stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;
    private String subjectid;
    private String subjectname;

    public String getSubjectid() {
        return subjectid;
    }

    public String getSubjectname() {
        return subjectname;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubjectModel that = (SubjectModel) o;

        return subjectid != null ? subjectid.equals(that.subjectid) : that.subjectid == null;
    }

    @Override
    public int hashCode() {
        return subjectid != null ? subjectid.hashCode() : 0;
    }
}
