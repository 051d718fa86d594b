/*
 * Holds one child's profile, identity and school placement. Most fields are read-only, and only
 * the name, avatar, sex and birthday have setters. An edit therefore changes those four in place,
 * while the school, class, group and relation fields keep the values that were loaded. Since
 * equality uses childrenid alone, an edited child still matches its unedited copy in lists and
 * sets.
 */
package com.selberix.model;

import java.io.Serializable;

/**
 * 孩子. It travels in Intents and inside the stored UserModel, so it is Serializable. Equality and
 * hash go by childrenid alone.
 */
public class ChildrenModel implements Serializable {
    /**
     * Keep this fixed: changing it stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The only key for equals and hashCode, and it has no setter. A null id makes every child
     * without an id equal to every other such child.
     */
    private String childrenid;
    private String childrenname;
    private String logincode;
    private String avatarurl;
    /**
     * An int code with no named values here; it is 0 until setSex is called or a value is loaded.
     */
    private int sex;
    private String birthday;
    private String schoolid;
    private String schoolname;
    private String gradename;
    private String classid;
    private String classname;
    private String groupid;
    private String relationname;

    public String getChildrenid() {
        return childrenid;
    }

    public String getChildrenname() {
        return childrenname;
    }

    public void setChildrenname(String childrenname) {
        this.childrenname = childrenname;
    }

    public String getLogincode() {
        return logincode;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public String getGradename() {
        return gradename;
    }

    public String getClassid() {
        return classid;
    }

    public String getClassname() {
        return classname;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getRelationname() {
        return relationname;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChildrenModel that = (ChildrenModel) o;

        return childrenid != null ? childrenid.equals(that.childrenid) : that.childrenid == null;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the same id gives the same hash, and a null id hashes to 0.
        return childrenid != null ? childrenid.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Lists all thirteen instance fields in declaration order, quoting each string and
        // printing sex as a bare number.
        return "ChildrenModel{" +
                "childrenid='" + childrenid + '\'' +
                ", childrenname='" + childrenname + '\'' +
                ", logincode='" + logincode + '\'' +
                ", avatarurl='" + avatarurl + '\'' +
                ", sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", schoolid='" + schoolid + '\'' +
                ", schoolname='" + schoolname + '\'' +
                ", gradename='" + gradename + '\'' +
                ", classid='" + classid + '\'' +
                ", classname='" + classname + '\'' +
                ", groupid='" + groupid + '\'' +
                ", relationname='" + relationname + '\'' +
                '}';
    }
}
