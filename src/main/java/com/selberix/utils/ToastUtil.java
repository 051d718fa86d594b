/*
 * Shows short messages according to displayMode. Modes 0 and 2 reuse one cached Toast with a
 * custom layout and only replace its text, mode 1 makes a fresh system Toast each time, and any
 * other value shows nothing.
 */
package com.selberix.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selberix.fspackage.GlobalContext;
import com.selberix.fspackage.R;

public class ToastUtil {
    public static int defaultDuration;
    /**
     * Created by the first call in mode 0 or 2 and kept; its layout comes from whichever mode
     * created it, so switching between 0 and 2 later keeps the first layout.
     */
    private static Toast currentToast = null;
    //控制toast样式的
    public static int displayMode = 0; // 0:自定义toast(lay_toast) 1:系统toast 2:自定义toast(lay_toast_v2)

    public static void showToast(CharSequence text) {
        if (displayMode == 0) {
            if (currentToast == null && displayMode == 0) {
                currentToast = Toast.makeText(GlobalContext.context, text, Toast.LENGTH_SHORT);
                // Centered, shifted 50 px along y.
                currentToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 50);
                View toastView = View.inflate(GlobalContext.context, R.layout.lay_toast, null);
                currentToast.setView(toastView);
            }
            // The inflated layout must contain a TextView with id txt_msg.
            TextView messageView = (TextView) currentToast.getView().findViewById(R.id.txt_msg);
            messageView.setText(text);
            currentToast.show();
        } else if (displayMode == 1) {
            Toast.makeText(GlobalContext.context, text, Toast.LENGTH_SHORT).show();
        } else if (displayMode == 2) {
            if (currentToast == null) {
                currentToast = Toast.makeText(GlobalContext.context, text, Toast.LENGTH_SHORT);
                View toastView = View.inflate(GlobalContext.context, R.layout.lay_toast_v2, null);
                currentToast.setView(toastView);
            }
            TextView messageView = (TextView) currentToast.getView().findViewById(R.id.txt_msg);
            messageView.setText(text);
            currentToast.show();
        }
    }
}
