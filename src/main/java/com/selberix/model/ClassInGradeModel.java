/*
 * A grade with its classes and one selection flag. setCheck sets the flag and toggle flips it, and
 * neither touches the classes in classlist.
 */
package com.selberix.model;

import java.util.List;

/**
 * 年级及其班级. check is the grade's own selection flag.
 */
public class ClassInGradeModel {
    private String gradename;
    private List<OpenClassModel> classlist;
    private boolean isCheck;

    public String getGradename() {
        return gradename;
    }

    public List<OpenClassModel> getClasslist() {
        return classlist;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        this.isCheck = check;
    }

    /**
     * Flipping rather than setting the flag means that two calls in a row restore the original
     * value.
     */
    public void toggle() {
        isCheck = !isCheck;
    }
}
