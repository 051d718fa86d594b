// Stand-in for the JMessage IM SDK (not served): answers with the id of a newly created group.
package cn.jpush.im.android.api.callback;

public abstract class CreateGroupCallback {
    public abstract void gotResult(int responseCode, String responseMessage, long groupId);
}
