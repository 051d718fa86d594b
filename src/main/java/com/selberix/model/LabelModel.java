/*
 * Read-only label with an id and a name, compared by id and printed with both.
 */
package com.selberix.model;

/**
 * 秀场标签. Equal by labelid alone.
 */
public class LabelModel {
    private String labelid;
    private String labelname;

    public String getLabelid() {
        return labelid;
    }

    public String getLabelname() {
        return labelname;
    }

    /**
     * A label with the same labelid but another labelname is equal, so a HashSet or a contains
     * check keeps whichever entry was added first.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LabelModel that = (LabelModel) o;

        return labelid != null ? labelid.equals(that.labelid) : that.labelid == null;
    }

    @Override
    public int hashCode() {
        return labelid != null ? labelid.hashCode() : 0;
    }

    /**
     * With no name set this prints, for example, LabelModel{labelid='7', labelname='null'}.
     */
    @Override
    public String toString() {
        return "LabelModel{" +
                "labelid='" + labelid + '\'' +
                ", labelname='" + labelname + '\'' +
                '}';
    }
}
