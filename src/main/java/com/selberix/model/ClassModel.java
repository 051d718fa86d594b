/*
 * Serializable record for one class: id, name, code, phone number, grade, group, an owner flag
 * kept as a string, an order number and a share URL string. Equality and hashing use classid only,
 * and toString prints every field.
 */
package com.selberix.model;

import java.io.Serializable;

public class ClassModel implements Serializable {
    /**
     * Fixed at 1L, so Java serialization keeps accepting previously serialized instances after
     * compatible changes to the class, instead of computing an id from the class shape.
     */
    private static final long serialVersionUID = 1L;
    private String classid;
    private String classname;
    private String classcode;
    private String phonenumber;
    private String gradeid;
    private String gradename;
    private String groupid;
    private String isowner;
    private int orderno;
    private String shareurl;
    
    public String getClassid() {
        return classid;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassname() {
        return classname;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public int getOrderno() {
        return orderno;
    }

    public void setOrderno(int orderno) {
        this.orderno = orderno;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGradeid() {
        return gradeid;
    }

    public void setGradeid(String gradeid) {
        this.gradeid = gradeid;
    }

    public String getGradename() {
        return gradename;
    }

    public void setGradename(String gradename) {
        this.gradename = gradename;
    }

    public String getIsowner() {
        return isowner;
    }

    public void setIsowner(String isowner) {
        this.isowner = isowner;
    }

    /**
     * Two records with the same classid are equal regardless of name, grade or any other field, so
     * a List.contains or HashSet lookup matches a class even after its details have changed.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ClassModel that = (ClassModel) o;

        // Reads the other side through getClassid(), which returns the same field.
        return classid.equals(that.getClassid());
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping the two consistent for
        // hash-based collections.
        return classid.hashCode();
    }

    @Override
    public String
    toString() {
        // Example output: ClassModel{classid='c1', classname='...', ..., orderno=3,
        // shareurl='...'}; orderno is the only value printed without quotes.
        return "ClassModel{" +
                "classid='" + classid + '\'' +
                ", classname='" + classname + '\'' +
                ", classcode='" + classcode + '\'' +
                ", phonenumber='" + phonenumber + '\'' +
                ", gradeid='" + gradeid + '\'' +
                ", gradename='" + gradename + '\'' +
                ", groupid='" + groupid + '\'' +
                ", isowner='" + isowner + '\'' +
                ", orderno=" + orderno +
                ", shareurl='" + shareurl + '\'' +
                '}';
    }
}
