// Stand-in for the JMessage IM SDK (not served): a group as seen by the logged-in user.
package cn.jpush.im.android.api.model;

import cn.jpush.im.api.BasicCallback;

import java.util.List;

public class GroupInfo {
    private final long groupID;
    private final String groupName;
    private final String groupDescription;
    private final String groupOwner;
    private int blocked;

    GroupInfo(long groupID, String groupName, String groupDescription, String groupOwner, int blocked) {
        this.groupID = groupID;
        this.groupName = groupName;
        this.groupDescription = groupDescription;
        this.groupOwner = groupOwner;
        this.blocked = blocked;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    /**
     * Groups carry no avatar in this stand-in.
     */
    public String getAvatar() {
        return null;
    }

    public List<UserInfo> getGroupMembers() {
        return LocalIm.groupMembers(groupID);
    }

    /**
     * 1 when the logged-in user has blocked this group's messages, else 0.
     */
    public int isGroupBlocked() {
        return blocked;
    }

    /**
     * @param block 1 to stop receiving this group's messages, 0 to receive them again
     */
    public void setBlockGroupMessage(int block, BasicCallback callback) {
        int code = LocalIm.setGroupBlocked(groupID, block == 1);
        if (code == LocalIm.OK) {
            blocked = block == 1 ? 1 : 0;
        }
        LocalIm.answer(callback, code);
    }
}
