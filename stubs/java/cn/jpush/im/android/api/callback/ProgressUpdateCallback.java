// Stand-in for the JMessage IM SDK (not served): reports a file upload/download share from 0 to 1.
package cn.jpush.im.android.api.callback;

public abstract class ProgressUpdateCallback {
    public abstract void onProgressUpdate(double percent);
}
