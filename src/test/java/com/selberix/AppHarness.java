package com.selberix;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selberix.activity.MainActivity;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.model.UserModel;
import com.selberix.viewmodel.ChildSelectPresenter;
import com.selberix.viewmodel.LoginViewModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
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

    /**
     * The app's files paths as a new process has them on this test's storage: the images folder that the
     * app makes at start (AppConstants keeps the first test's path), and the roots that FileProvider keeps
     * in a static cache, read afresh.
     */
    public static void freshStorage() throws ReflectiveOperationException {
        new File(Environment.getExternalStorageDirectory(), "images").mkdirs();
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Taps the screen's record button (ib_voice); the recorder screen hands back the clip it recorded. */
    public static void recordVoice(Activity screen) throws IOException {
        screen.findViewById(R.id.ib_voice).performClick();
        Intent record = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        File clip = new File(AppConstants.audioDir + System.nanoTime() + ".mp3");
        clip.getParentFile().mkdirs();
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        Shadows.shadowOf(screen).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("audioPath", clip.getPath()));
    }

    /** Runs the main looper until the activity has started another one, or fails after 20 s. */
    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            idle();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
    }

    /**
     * Runs the main looper's due work; while frames are paused (ShadowChoreographer.setPaused, for
     * screens with an endless animation), also one frame's time, so that views lay out.
     */
    public static void idle() {
        if (ShadowChoreographer.isPaused()) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        } else {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The main screen that the logged-in user sees (its class circle tab first). */
    public static MainActivity mainScreen() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    /**
     * Opens the logged-in user's main screen (its class circle tab) and taps the class circle's icon
     * with this title, which must start this screen; the Intent it started.
     */
    public static Intent fromClassCircle(String title, Class<? extends Activity> screen) throws InterruptedException {
        MainActivity main = mainScreen();
        View root = main.getWindow().getDecorView();
        GridView icons = null;
        for (int i = 0; i < 400 && (icons == null || find(icons, title) == null); i++) {
            idle();
            // the icons head the class circle's list, above what was sent: scrolled back up to them
            scrollToTop(root);
            idle();
            icons = first(root, GridView.class);
            sleep(50);
        }
        if (icons == null || find(icons, title) == null) {
            throw new AssertionError("no class circle icon " + title + " in:\n" + visibleText(root));
        }
        tap(icons, title);
        Intent next = awaitStarted(main);
        if (!screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError(title + " opened " + next.getComponent().getClassName());
        }
        return next;
    }

    /** Scrolls each list in the tree back to its first row. */
    public static void scrollToTop(View view) {
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(0);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scrollToTop(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The first visible view of this type in the tree, or null. */
    public static <T extends View> T first(View view, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A copy of the Intent as a device hands it on, through a Parcel (so no list is shared with its sender). */
    public static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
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

    /**
     * Logs in through the app's own login call (LoginViewModel.login), as the login screen does; for
     * a parent the first child becomes the current one, as on the main screen.
     */
    public static UserModel logIn(String loginCode) {
        return logIn(loginCode, PASSWORD);
    }

    /** As above, with this password. */
    public static UserModel logIn(String loginCode, String password) {
        startBackend();
        LoginViewModel login = new LoginViewModel();
        login.loginCodeField.emit(loginCode);
        login.passwordField.emit(password);
        UserModel user = (UserModel) await(login.login());
        new ChildSelectPresenter();
        return user;
    }

    /** Runs a view model's call as the screens do (io thread, results on the main thread); its last value. */
    public static Object await(Observable<?> call) {
        Object[] result = run(call);
        if (result[1] != null) {
            throw new AssertionError("the call failed: " + ((Throwable) result[1]).getMessage(), (Throwable) result[1]);
        }
        return result[0];
    }

    /** The message of the error a view model's call ends with; fails if it succeeds. */
    public static String awaitError(Observable<?> call) {
        Object[] result = run(call);
        if (result[1] == null) {
            throw new AssertionError("the call succeeded: " + result[0]);
        }
        return ((Throwable) result[1]).getMessage();
    }

    private static Object[] run(Observable<?> call) {
        Object[] result = new Object[3];
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> result[0] = v, e -> {
                    result[1] = e;
                    result[2] = true;
                }, () -> result[2] = true);
        for (int i = 0; i < 400 && result[2] == null; i++) {
            idle();
            sleep(50);
        }
        if (result[2] == null) {
            throw new AssertionError("no answer in 20 s");
        }
        return result;
    }

    /** Runs the main looper until the view shows the text, then returns all it shows; fails after 20 s. */
    public static String awaitText(View view, String text) {
        String shown = "";
        for (int i = 0; i < 400; i++) {
            idle();
            shown = visibleText(view);
            if (shown.contains(text)) {
                return shown;
            }
            sleep(50);
        }
        throw new AssertionError("\"" + text + "\" not shown in:\n" + shown);
    }

    /** As above, for the screen's whole window. */
    public static String awaitText(Activity screen, String text) {
        return awaitText(screen.getWindow().getDecorView(), text);
    }

    /**
     * Taps the row or button showing the text, as a user would: the nearest clickable holder, or the list
     * item; first waits out the 500 ms in which the screens drop a second tap.
     */
    public static void tap(View root, String text) {
        awaitText(root, text);
        pause();
        View v = null;
        // a list that has changed since it was drawn drops a tap on its rows: waits for them to be drawn again
        for (int i = 0; i < 400 && (v == null || redrawing(v)); i++) {
            idle();
            View view = find(root, text, true);
            v = view == null ? find(root, text, false) : view;
            while (v != null && !(v.getParent() instanceof AdapterView) && !v.hasOnClickListeners()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
        }
        if (v == null) {
            throw new AssertionError("nothing to tap at " + text);
        }
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        idle();
    }

    private static boolean redrawing(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof RecyclerView && ((RecyclerView) v).hasPendingAdapterUpdates()) {
                return true;
            }
        }
        return false;
    }

    /** As above, on the screen's whole window. */
    public static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** Picks the seed's province, city and area (示例省, 示例市, 示例区) in the picker that SelectSchool drops down. */
    public static void pickSeedArea() {
        for (String place : new String[]{"示例省", "示例市", "示例区"}) {
            // the picker drops down once the screen has the regions
            View picker = awaitPopup();
            awaitText(picker, place);
            find(picker, place).performClick();
        }
        idle();
    }

    /** Runs the main looper until the app has shown a popup window; its content, or fails after 20 s. */
    public static View awaitPopup() {
        PopupWindow popup = null;
        for (int i = 0; i < 400 && popup == null; i++) {
            idle();
            popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            sleep(50);
        }
        if (popup == null) {
            throw new AssertionError("no popup window shown");
        }
        return popup.getContentView();
    }

    /** The list row (a RecyclerView's child) showing this text. */
    public static View row(View root, String text) {
        View row = find(root, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Runs the main looper until done, for at most 20 s; whether it is done. */
    public static boolean until(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle();
            sleep(50);
        }
        return done.getAsBoolean();
    }

    /** The visible view whose whole text is this, or null. */
    public static View find(View root, String text) {
        return find(root, text, true);
    }

    private static View find(View view, String text, boolean whole) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        String shown = view instanceof TextView ? String.valueOf(((TextView) view).getText()).trim() : "";
        if (whole ? shown.equals(text) : shown.contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, whole);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the last toast the app showed (its own toast layout, or a plain one). */
    public static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null && toast.getView().findViewById(R.id.txt_msg) != null) {
            return ((TextView) toast.getView().findViewById(R.id.txt_msg)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the app has shown this toast; fails after 20 s. */
    public static void awaitToast(String text) {
        for (int i = 0; i < 400 && !text.equals(toast()); i++) {
            idle();
            sleep(50);
        }
        if (!text.equals(toast())) {
            throw new AssertionError("toast \"" + text + "\" not shown; last: " + toast());
        }
    }

    /** The screens drop a second tap (or click) within 500 ms of the first; this waits that out. */
    public static void pause() {
        sleep(600);
    }

    /** Waits this long in real time (the backend stand-in and the io threads run meanwhile). */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
