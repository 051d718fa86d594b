/*
 * Service contract with a single call that navigates from the given Activity.
 */
package com.selberix.jxb.common.navigation;

import android.app.Activity;

public interface MainNavigator extends Service2 {

    void guideToMain(Activity activity);
}
