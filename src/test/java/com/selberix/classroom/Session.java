package com.selberix.classroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.selberix.AppHarness;
import com.selberix.model.UserModel;
import com.selberix.service2.DataRepository;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Logging in through the app's own login call, and waiting for an observable as a screen does. */
final class Session {
    private Session() {
    }

    /** Logs in; a parent gets the first child as current child (as the child picker does), a teacher none. */
    static UserModel logIn(String loginCode) throws Throwable {
        AppHarness.startBackend();
        UserModel user = (UserModel) await(DataRepository.INSTANCE.getCommonDataInterface().login(loginCode, AppHarness.PASSWORD));
        DataRepository.INSTANCE.setCurrentChildren(user.isTeacher() ? null : user.getChildlists().get(0));
        return user;
    }

    /** Runs the observable on io with results on the main thread, idling the main looper until it ends. */
    @SuppressWarnings("unchecked")
    static <T> T await(Observable<?> observable) throws Throwable {
        AtomicReference<Object> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        boolean[] done = {false};
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(value::set, e -> {
                    error.set(e);
                    done[0] = true;
                }, () -> done[0] = true);
        for (int i = 0; i < 400 && !done[0]; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        if (error.get() != null) throw error.get();
        if (!done[0]) throw new AssertionError("no answer in 20 s");
        return (T) value.get();
    }

    /** Opens the screen and waits (up to 20 s) until it shows the text; returns all it shows. */
    static String opened(Class<? extends Activity> screen, String expected) throws InterruptedException {
        return opened(screen, new Intent(RuntimeEnvironment.getApplication(), screen), expected);
    }

    /** As above, for a screen started with extras. */
    static String opened(Class<? extends Activity> screen, Intent intent, String expected) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        String shown = "";
        for (int i = 0; i < 400 && !shown.contains(expected); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            shown = AppHarness.visibleText(activity.getWindow().getDecorView());
        }
        AppHarness.show(activity);
        return shown;
    }

    /** The message of the error the observable ends with. */
    static String refusal(Observable<?> observable) throws Throwable {
        try {
            await(observable);
        } catch (Throwable e) {
            return e.getMessage();
        }
        throw new AssertionError("accepted");
    }
}
