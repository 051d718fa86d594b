/*
 * Holds one family relation that can be chosen for a child, read through getters only. Equality by
 * id lets lists of relations be compared, or searched with contains, without matching names or
 * bind status.
 */
package com.selberix.model;

import java.io.Serializable;

/**
 * 家庭关系 (爸爸, 妈妈, ...). bindstatus tells whether the relation is already bound for the child.
 */
public class FamilyRelationModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String relationid;
    private String relation;
    private int bindstatus;

    public String getRelationid() {
        return relationid;
    }

    public String getRelation() {
        return relation;
    }

    public int getBindstatus() {
        return bindstatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FamilyRelationModel that = (FamilyRelationModel) o;

        // Two relations with null ids count as equal; relation and bindstatus play no part.
        return relationid != null ? relationid.equals(that.relationid) : that.relationid == null;
    }

    @Override
    public int hashCode() {
        return relationid != null ? relationid.hashCode() : 0;
    }
}
