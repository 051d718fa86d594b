/*
 * An open or seminar class entry with id, name, order number, owner id and owner name, plus an
 * isCheck flag for selection state. Its identity is the class id alone.
 */
package com.selberix.model;

/**Model
 * 公开课/研讨课
 */

public class OpenClassModel {
    private String classid;//课程id
    private String classname;//课程名
    private int orderno;
    private int owerid;
    private String ownername;//讲评老师
    /**
     * Not part of equals or hashCode, so flipping it with toggle or setCheck leaves the object's
     * place in a set or map unchanged.
     */
    private boolean isCheck = false;


    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassname() {
        return classname;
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

    public int getOwerid() {
        return owerid;
    }

    public void setOwerid(int owerid) {
        this.owerid = owerid;
    }

    public String getOwnername() {
        return ownername;
    }

    public void setOwnername(String ownername) {
        this.ownername = ownername;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void toggle() {
        this.isCheck = !this.isCheck;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OpenClassModel that = (OpenClassModel) o;

        // classid must be non-null here because it is dereferenced without a check; orderno and
        // the owner fields play no part in equality.
        return classid.equals(that.classid);

    }

    @Override
    public int hashCode() {
        return classid.hashCode();
    }
}
