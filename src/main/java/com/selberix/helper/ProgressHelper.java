package com.selberix.helper;

import android.content.Context;

import com.bigkoo.svprogresshud.SVProgressHUD;

public class ProgressHelper {

    private static SVProgressHUD progressHud;

    private static void ensureProgressHud(Context context) {
        if (progressHud == null) {
            progressHud = new SVProgressHUD(context);
        }
    }

    public static void showLoading(Context context,String msg) {
        dismiss();
        ensureProgressHud(context);
        progressHud.showWithStatus(msg);
    }

    public static void dismiss() {
        if(progressHud != null) progressHud.dismiss();
        progressHud = null;
    }


    public static void showSuccess(Context context, String text) {
        ensureProgressHud(context);
        progressHud.showSuccessWithStatus(text);
    }

    public static void showError(Context context,String text) {
        ensureProgressHud(context);
        progressHud.showErrorWithStatus(text);
    }


}
