// Stand-in for ShareSDK (not served): a share target. Nothing leaves the device: share() hands the
// parameters to the platform's listener as the completed share.
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        // Where ShareSDK passes the share to the platform's app or service and reports the outcome
        // afterwards, this stub reports success at once, with a copy of the parameters as the
        // result.
        HashMap<String, Object> res = new HashMap<>(params.values);
        Log.d("ShareSDK", "share to " + name + ": " + res);
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, res);
        }
    }

    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
