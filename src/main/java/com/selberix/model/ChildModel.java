/*
 * Plain holder for a school id and a child id, both strings, with getters, setters and a toString
 * that prints both fields.
 */
package com.selberix.model;

public class ChildModel {
    private String schoolid;
    private String childrenid;

    @Override
    public String toString() {
        return "ChildModel{" +
                "schoolid='" + schoolid + '\'' +
                ", childrenid='" + childrenid + '\'' +
                '}';
    }

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public String getChildrenid() {
        return childrenid;
    }

    public void setChildrenid(String childrenid) {
        this.childrenid = childrenid;
    }
}
