/*
 * Groups receiver users by group for the pickers: the outer holder keeps a total and a list of
 * group beans, each group bean holds its users, and both bean types carry a public selection flag.
 * Only the group bean defines equality, by groupid, so UserList rows compare by identity.
 */
package com.selberix.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 老师的短信接收人, by group. userModels starts empty and is refilled in place on each load.
 */
public class ReceiverUserModel {

    /**
     * The params part of the receiver response.
     */
    public static class Param {
        /**
         * Total from the params part of the response; a plain int, 0 until it is filled.
         */
        private int totalcount;

        public int getTotalcount() {
            return totalcount;
        }
    }

    /**
     * 接收组. isChecked is the group's selection state in the pickers. Equality and hash go by
     * groupid alone.
     */
    public static class ReceiverUserModelBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Public as well as readable through the getter; there is no setter, so selection is
         * written to this field directly.
         */
        public boolean isChecked;
        private String groupid;
        private String groupname;
        private List<UserList> userLists;

        public boolean isChecked() {
            return isChecked;
        }

        public String getGroupid() {
            return groupid;
        }

        public String getGroupname() {
            return groupname;
        }

        public List<UserList> getUserLists() {
            return userLists;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ReceiverUserModelBean that = (ReceiverUserModelBean) o;

            // Null groupids equal each other; two beans with the same groupid but different names
            // or users still count as equal, so contains and remove match by id alone.
            return groupid != null ? groupid.equals(that.groupid) : that.groupid == null;
        }

        @Override
        public int hashCode() {
            return groupid != null ? groupid.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "ReceiverUserModelBean{" +
                    "groupid='" + groupid + '\'' +
                    ", groupname='" + groupname + '\'' +
                    ", userLists=" + userLists +
                    '}';
        }
    }

    /**
     * 接收人. isCheck is the selection state in the pickers; candeleted is a 0/1 flag.
     */
    public static class UserList implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Public and with no setter; since this class has no equals, two UserList objects with the
         * same userid stay distinct, unlike UserListsModel.
         */
        public boolean isCheck;
        private String userid;
        private String username;
        private String phone;
        private String avatarurl;
        private int candeleted;

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatarurl() {
            return avatarurl;
        }

        public int getCandeleted() {
            return candeleted;
        }

        @Override
        public String toString() {
            // Leaves out avatarurl and candeleted.
            return "UserList{" +
                    "userid='" + userid + '\'' +
                    ", username='" + username + '\'' +
                    ", phone='" + phone + '\'' +
                    '}';
        }
    }

    /**
     * Set only through setTotalcount and kept apart from Param.totalcount.
     */
    private int totalcount;
    /**
     * Created once and returned live by getUserModels, so callers that clear or add through the
     * getter change this holder's own list.
     */
    private List<ReceiverUserModelBean> userModels = new ArrayList<>();

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public List<ReceiverUserModelBean> getUserModels() {
        return userModels;
    }
}
