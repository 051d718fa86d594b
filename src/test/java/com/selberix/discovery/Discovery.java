package com.selberix.discovery;

import android.content.Intent;
import android.view.View;

import com.selberix.AppHarness;
import com.selberix.activity.MainActivity;
import com.selberix.fspackage.R;

import org.robolectric.Robolectric;

/** The discovery tab of the main screen, as a user reaches a function from login. */
final class Discovery {

    private Discovery() {
    }

    /**
     * Logs the user in and, on the main screen's discovery tab once the current topic has loaded, taps the
     * function; the screen it starts, built from its Intent.
     */
    static <T extends android.app.Activity> T open(String user, String function, Class<T> screen) throws InterruptedException {
        AppHarness.logIn(user);
        MainActivity main = AppHarness.mainScreen();
        main.findViewById(R.id.main_tab_discovery).performClick();
        AppHarness.awaitText(main, "本期话题");
        AppHarness.tap(main, function);
        Intent next = AppHarness.awaitStarted(main);
        if (!screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError(function + " opened " + next.getComponent());
        }
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Taps the toolbar's icon (我的), which a user can tap only while it shows; the Intent it started. */
    static Intent tapIcon(android.app.Activity screen) throws InterruptedException {
        View icon = screen.findViewById(R.id.operate_img);
        if (!icon.isShown()) {
            throw new AssertionError("the toolbar icon is not shown on " + screen.getClass().getSimpleName());
        }
        AppHarness.pause();
        icon.performClick();
        return AppHarness.awaitStarted(screen);
    }
}
