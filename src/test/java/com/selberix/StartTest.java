/*
 * Walks the app's first screens: the launcher test follows SplashActivity to GuidePageActivity and
 * then to LoginActivity, building each screen from the Intent the previous one started. Both login
 * tests go through logIn, which types a login code and the shared password, taps login, builds
 * MainActivity from the resulting Intent and checks its tab labels. Each test then checks that
 * MainActivity holds the class-circle fragment for its role. Every test needs the backend that is
 * started once for the whole class.
 */
package com.selberix;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;

import com.selberix.activity.GuidePageActivity;
import com.selberix.activity.LoginActivity;
import com.selberix.activity.MainActivity;
import com.selberix.activity.SplashActivity;
import com.selberix.fspackage.R;
import com.selberix.fragment.ClassCircleParentFragment;
import com.selberix.fragment.ClassCircleTeacherFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start: from the launcher through the guide to the login screen, then a teacher and a parent
 * log in against the backend stand-in into MainActivity's four tabs, each with their own class circle.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * JUnit runs this once before any test in the class, so all three tests share one backend.
     */
    @BeforeClass
    public static void backend() {
        AppHarness.startBackend();
    }

    @Test
    public void launcherLeadsThroughTheGuideToLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHarness.show(splash);
        Intent guide = AppHarness.awaitStarted(splash);
        assertEquals(GuidePageActivity.class.getName(), guide.getComponent().getClassName());

        GuidePageActivity guidePage = Robolectric.buildActivity(GuidePageActivity.class, guide).setup().get();
        ViewPager pager = guidePage.findViewById(R.id.guide_viewpager);
        // Jumps straight to the last guide page; passing false turns off the smooth-scroll
        // animation.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        // Advances the main looper's clock by two seconds, so work posted with a delay of up to
        // that long runs before the started Intent is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent login = AppHarness.awaitStarted(guidePage);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void teacherLogsInToTheTeacherClassCircle() throws Exception {
        MainActivity main = logIn(AppHarness.TEACHER);
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ClassCircleTeacherFragment));
    }

    @Test
    public void parentLogsInToTheParentClassCircle() throws Exception {
        MainActivity main = logIn(AppHarness.PARENT);
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ClassCircleParentFragment));
    }

    private MainActivity logIn(String loginCode) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before LoginActivity is built, so any check for this permission during setup
        // already finds it granted.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHarness.show(login);
        ((EditText) login.findViewById(R.id.et_login_code)).setText(loginCode);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(AppHarness.PASSWORD);
        // Lets main-looper work queued by the two setText calls run first; the assertion below
        // depends on the login button's enabled state following the typed fields.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Button button = login.findViewById(R.id.bt_login);
        assertTrue(button.isEnabled());
        button.performClick();
        Intent next = AppHarness.awaitStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The visible text is captured after the looper has gone idle, so the tab labels set up
        // during setup are included.
        String shown = AppHarness.visibleText(main.getWindow().getDecorView());
        AppHarness.show(main);
        // All four tab labels must appear somewhere in the captured text; the message names the
        // missing tab.
        for (String tab : new String[]{"班级圈", "消息", "发现", "我的"}) {
            assertTrue(tab + " tab shown", shown.contains(tab));
        }
        return main;
    }
}
