package com.selberix.classroom;

import android.app.Activity;
import android.content.Intent;

import com.selberix.AppHarness;
import com.selberix.model.UserModel;
import com.selberix.service2.DataRepository;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Logging in with no current child for a teacher, and opening a screen, as the classroom tests need. */
final class Session {
    private Session() {
    }

    /** Logs in as AppHarness does (a parent gets the first child as current child); a teacher gets none. */
    static UserModel logIn(String loginCode) {
        UserModel user = AppHarness.logIn(loginCode);
        if (user.isTeacher()) {
            DataRepository.INSTANCE.setCurrentChildren(null);
        }
        return user;
    }

    /** Opens the screen and waits (up to 20 s) until it shows the text; returns all it shows. */
    static String opened(Class<? extends Activity> screen, String expected) {
        return opened(screen, new Intent(RuntimeEnvironment.getApplication(), screen), expected);
    }

    /** As above, for a screen started with extras. */
    static String opened(Class<? extends Activity> screen, Intent intent, String expected) {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        String shown = AppHarness.awaitText(activity, expected);
        AppHarness.show(activity);
        return shown;
    }
}
