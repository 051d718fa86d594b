/*
 * Holds one class with its school, grade and name. It is Serializable, so it can pass through Java
 * serialization whole.
 */
package com.selberix.model;

import java.io.Serializable;

/**
 * 按班级号查到的班级. toString gives the line shown for it, school-grade-class.
 */
public class ClassInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String classid;
    private String classname;
    private String gradename;
    private String schoolid;
    private String schoolname;

    public String getClassid() {
        return classid;
    }

    public String getClassname() {
        return classname;
    }

    public String getGradename() {
        return gradename;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public String getSchoolname() {
        return schoolname;
    }

    @Override
    public String toString() {
        // A null field prints as "null", so a class with no grade name reads, for example,
        // "School-null-Class 3".
        return schoolname + "-" + gradename + "-" + classname;
    }
}
