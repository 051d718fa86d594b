// Stand-in for the JMessage IM SDK (not served): answers with the ids of the groups the user belongs to.
package cn.jpush.im.android.api.callback;

import java.util.List;

public abstract class GetGroupIDListCallback {
    public abstract void gotResult(int responseCode, String responseMessage, List<Long> groupIDList);
}
