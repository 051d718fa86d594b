/*
 * Static holders for the app's Context and Application; JXBApplication.attachBaseContext fills
 * both.
 */
package com.selberix.fspackage;

import android.app.Application;
import android.content.Context;

public class GlobalContext {

    public static Context context;
    public static Application application;

}
