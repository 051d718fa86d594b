/*
 * Read-only family member of a student: user id, name, avatar URL, relation name and phone. Phone
 * and relation name do not affect equality, so the same user listed under two relations counts as
 * one member. hashCode also uses userid and is 0 when it is null.
 */
package com.selberix.model;

/**
 * 学生的家庭成员. Equal by userid alone.
 */
public class StudentFamilyMemberModel {
    private String userid;
    private String username;
    private String avatarurl;
    private String relationname;
    private String phone;

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public String getRelationname() {
        return relationname;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StudentFamilyMemberModel that = (StudentFamilyMemberModel) o;

        return userid != null ? userid.equals(that.userid) : that.userid == null;
    }

    @Override
    public int hashCode() {
        return userid != null ? userid.hashCode() : 0;
    }
}
