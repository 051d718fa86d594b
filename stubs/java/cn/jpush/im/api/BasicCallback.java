// Stand-in for the JMessage IM SDK (not served): the result callback of an IM call (0 = success).
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
