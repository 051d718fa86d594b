// Stand-in for ShareSDK's one-key share UI (not served): a dialog lists the platforms it was given
// (all known ones when none was set) and the pick is shared there, reported to the callback.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {
    private final List<String> platformNames = new ArrayList<>();
    private final Platform.ShareParams params = new Platform.ShareParams();
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        platformNames.clear();
        platformNames.add(platform);
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        // Where ShareSDK's one-key share goes straight to a platform set with setPlatform, this
        // stub still shows a list, holding that one entry.
        final String[] names = (platformNames.isEmpty() ? ShareSDK.getPlatformNames() : platformNames).toArray(new String[0]);
        new AlertDialog.Builder(context)
                .setTitle("分享")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Platform platform = ShareSDK.getPlatform(names[which]);
                        if (platform == null) {
                            if (callback != null) {
                                callback.onError(null, Platform.ACTION_SHARE, new IllegalArgumentException("unknown platform " + names[which]));
                            }
                            return;
                        }
                        platform.setPlatformActionListener(callback);
                        platform.share(params);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onCancel(names.length == 1 ? ShareSDK.getPlatform(names[0]) : null, Platform.ACTION_SHARE);
                        }
                    }
                })
                .show();
    }
}
