// Stand-in for the JMessage IM SDK (not served): an IM user's profile (a copy; change it through
// JMessageClient.updateMyInfo).
package cn.jpush.im.android.api.model;

public class UserInfo {
    private final long userID;
    private final String userName;
    private final String appKey;
    private String nickname;
    private String address;

    UserInfo(long userID, String userName, String appKey) {
        this.userID = userID;
        this.userName = userName;
        this.appKey = appKey;
    }

    public long getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The nickname, or the user name when there is none.
     */
    public String getDisplayName() {
        return nickname == null || nickname.isEmpty() ? userName : nickname;
    }

    UserInfo copy() {
        UserInfo copy = new UserInfo(userID, userName, appKey);
        copy.nickname = nickname;
        copy.address = address;
        return copy;
    }

    /**
     * The profile field that JMessageClient.updateMyInfo writes.
     */
    public enum Field {
        nickname, address, all
    }
}
