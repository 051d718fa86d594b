// Stand-in for the version-check library (not served): builds the app's own update dialog; its views with ids versionchecklib_version_dialog_commit / _cancel start the download / turn it down.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
