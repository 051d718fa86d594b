package com.selberix.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录用户. It is stored whole in the preferences, so it and the models it holds are Serializable.
 * usertype 0 is a teacher and 2 a parent. isauth is -2 before the teacher sends proof, -1 while it
 * is checked, and otherwise the review status. schoolstatus 1 means the school is certified.
 * isofficial and cansendsms are 0/1 flags. The two
 * lists start empty rather than null, so callers can add to them before any data arrives.
 */
public class UserModel implements Serializable {
    /**
     * Keep this fixed: changing it stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;
    private String userid;
    private String username;
    private String logincode;
    private String phone;
    private int usertype;
    private int sex;
    private String birthday;
    private String avatarurl;
    private String schoolid;
    private String schoolname;
    private int schoolstatus;
    private String groupid;
    private int isauth;
    private int isofficial;
    private int cansendsms;
    private List<ChildrenModel> childlists = new ArrayList<>();
    private List<ClassModel> classlists = new ArrayList<>();

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLogincode() {
        return logincode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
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

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public int getSchoolstatus() {
        return schoolstatus;
    }

    public String getGroupid() {
        return groupid;
    }

    public int getIsauth() {
        return isauth;
    }

    public void setIsauth(int isauth) {
        this.isauth = isauth;
    }

    public List<ChildrenModel> getChildlists() {
        return childlists;
    }

    public List<ClassModel> getClasslists() {
        return classlists;
    }

    /**
     * Adds the child unless an equal one (same childrenid) is already held.
     */
    public void addChildModel(ChildrenModel child) {
        if (childlists == null) {
            childlists = new ArrayList<>();
        }
        if (!childlists.contains(child)) {
            childlists.add(child);
        }
    }

    public boolean isTeacher() {
        return usertype == 0;
    }

    public boolean isBindingChildren() {
        return childlists != null && childlists.size() > 0;
    }

    public boolean isJoinClass() {
        return classlists != null && classlists.size() > 0;
    }

    public boolean isJoinSchool() {
        return schoolid != null && schoolid.length() > 0;
    }

    /**
     * The profile counts as complete once the real name is filled in, the one required field.
     */
    public boolean isUserInfoComplete() {
        return username != null && username.trim().length() > 0;
    }

    /**
     * True when the school runs its official account, which then manages classes and teachers.
     */
    public boolean isSchoolOfficialOpen() {
        return isofficial == 1;
    }

    public boolean isCanSendSchoolSMS() {
        return cansendsms == 1;
    }

    @Override
    public String toString() {
        return "UserModel{" +
                "userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", logincode='" + logincode + '\'' +
                ", phone='" + phone + '\'' +
                ", usertype=" + usertype +
                ", schoolid='" + schoolid + '\'' +
                ", schoolname='" + schoolname + '\'' +
                ", isauth=" + isauth +
                ", childlists=" + childlists +
                ", classlists=" + classlists +
                '}';
    }
}
