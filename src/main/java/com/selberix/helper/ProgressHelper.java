package com.selberix.helper;

import android.content.Context;

public class ProgressHelper {

    private static com.bigkoo.svprogresshud.a_2 progressHud;

    private static void ensureProgressHud(Context context) {
        if (progressHud == null) {
            progressHud = new com.bigkoo.svprogresshud.a_2(context);
        }
    }

    public static void showLoading(Context context,String msg) {
        dismiss();
        ensureProgressHud(context);
        progressHud.a(msg);
    }

    public static void dismiss() {
        if(progressHud != null) progressHud.e();
        progressHud = null;
    }


    public static void showSuccess(Context context, String text) {
        ensureProgressHud(context);
        progressHud.b(text);
    }

    public static void showError(Context context,String text) {
        ensureProgressHud(context);
        progressHud.c(text);
    }


}
