/*
 * Keeps at most one SVProgressHUD at a time, tied to the context that created it. Every show call
 * goes through ensureProgressHud, which drops the old HUD when the context changes. showLoading
 * always starts fresh, while success and error messages reuse a HUD for the same context.
 */
package com.selberix.helper;

import android.content.Context;

import com.bigkoo.svprogresshud.SVProgressHUD;

public class ProgressHelper {

    private static SVProgressHUD progressHud;
    private static Context hudContext;

    private static void ensureProgressHud(Context context) {
        // Contexts are compared by reference, so a HUD made for another activity is dismissed and
        // rebuilt for the new one.
        if (progressHud != null && hudContext != context) {
            dismiss();
        }
        if (progressHud == null) {
            progressHud = new SVProgressHUD(context);
            hudContext = context;
        }
    }

    public static void showLoading(Context context,String msg) {
        dismiss();
        ensureProgressHud(context);
        progressHud.showWithStatus(msg);
    }

    public static void dismiss() {
        if(progressHud != null) progressHud.dismiss();
        // Nulling both fields lets the next show build a new HUD and releases the old context.
        progressHud = null;
        hudContext = null;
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
