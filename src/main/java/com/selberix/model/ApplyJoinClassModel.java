/*
 * One application to join a class. Every field is read-only except status, which setStatus changes
 * in place. equals and hashCode use only applyid, so changing the status never moves the object in
 * a hash set or map.
 */
package com.selberix.model;

/**
 * 加入班级的申请. status is compared with int codes, and applyid identifies the application.
 */
public class ApplyJoinClassModel {
    private String applyid;
    private String username;
    private String classname;
    private String checkmsg;
    private String applytime;
    private int status;

    public String getApplyid() {
        return applyid;
    }

    public String getUsername() {
        return username;
    }

    public String getClassname() {
        return classname;
    }

    public String getCheckmsg() {
        return checkmsg;
    }

    public String getApplytime() {
        return applytime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ApplyJoinClassModel that = (ApplyJoinClassModel) o;

        // Two applications with null ids are equal, and a different status, name or time never
        // makes two applications with the same id unequal.
        return applyid != null ? applyid.equals(that.applyid) : that.applyid == null;
    }

    @Override
    public int hashCode() {
        return applyid != null ? applyid.hashCode() : 0;
    }
}
