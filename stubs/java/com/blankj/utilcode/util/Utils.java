// Stand-in for AndroidUtilCode (served only with AndroidX and Kotlin): keeps the Application for the other utils.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application sApplication;

    private Utils() {
    }

    public static void init(Application app) {
        if (app != null) {
            sApplication = app;
        }
    }

    public static Application getApp() {
        if (sApplication == null) {
            throw new IllegalStateException("Utils.init(app) has not been called");
        }
        return sApplication;
    }
}
