package com.selberix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Shadows;

import stub.backend.BackendServer;

/**
 * Test helpers: the backend stand-in on 127.0.0.1 with the app's settings pointed at it, waiting for
 * the app's background work, and the text a screen shows.
 */
public final class AppHarness {
    public static final String TEACHER = "13800000001";
    public static final String PARENT = "13800000002";
    public static final String PASSWORD = "123456";

    private static BackendServer backend;

    private AppHarness() {
    }

    /** Starts the backend stand-in once per test JVM and points the app's settings at it. */
    public static synchronized void startBackend() {
        if (backend == null) {
            backend = BackendServer.start(0);
            System.setProperty("jxb.api.base", backend.baseUrl());
            System.setProperty("jxb.course.base", backend.courseBaseUrl());
            System.setProperty("jxb.upload.host", backend.uploadHost());
        }
    }

    /** The running backend stand-in (its store is read through stub.backend.BackendState). */
    public static BackendServer backend() {
        startBackend();
        return backend;
    }

    /** Runs the main looper until the activity has started another one, or fails after 20 s. */
    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
    }

    /** The visible text of a view tree, one piece a line, as a user would read it. */
    public static String visibleText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Prints what the screen shows, under its name. */
    public static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        System.out.print(visibleText(activity.getWindow().getDecorView()));
    }
}
