package com.selberix.discovery;

import android.app.Activity;
import android.os.Looper;

import com.selberix.AppHarness;
import com.selberix.model.UserModel;
import com.selberix.viewmodel.LoginViewModel;

import org.robolectric.Shadows;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertNotNull;

/**
 * The discovery tests' shared steps: logging in through the app's own login call, and running a
 * view model's call the way the screens do (io thread, result on the main looper).
 */
final class Session {

    private Session() {
    }

    /** Logs in through LoginViewModel, as the login screen does; the user is then the app's login user. */
    static UserModel logIn(String loginCode) {
        AppHarness.startBackend();
        LoginViewModel login = new LoginViewModel();
        login.loginCodeField.emit(loginCode);
        login.passwordField.emit(AppHarness.PASSWORD);
        return (UserModel) await(login.login2());
    }

    /** The last value the call delivers; fails with the app's message when it is refused. */
    static Object await(Observable<?> call) {
        Throwable error = run(call, new AtomicReference<>());
        if (error != null) {
            throw new AssertionError("refused: " + error.getMessage(), error);
        }
        return last;
    }

    /** The message a refused call gives the user; fails when the call succeeds. */
    static String refused(Observable<?> call) {
        Throwable error = run(call, new AtomicReference<>());
        if (error == null) {
            throw new AssertionError("not refused: " + last);
        }
        return error.getMessage();
    }

    /** Runs the main looper until the screen shows the text (or fails after 20 s); returns what it shows. */
    static String awaitText(Activity screen, String text) throws InterruptedException {
        String shown = "";
        for (int i = 0; i < 400; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            shown = AppHarness.visibleText(screen.getWindow().getDecorView());
            if (shown.contains(text)) {
                return shown;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(screen.getClass().getSimpleName() + " never showed " + text + ", but:\n" + shown);
    }

    private static Object last;

    private static Throwable run(Observable<?> call, AtomicReference<Throwable> error) {
        assertNotNull("no call", call);
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        AtomicReference<Object> value = new AtomicReference<>();
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value::set, e -> {
                    error.set(e);
                    done.set(true);
                }, () -> done.set(true));
        for (int i = 0; i < 400 && !done.get(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (!done.get()) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        if (!done.get()) {
            throw new AssertionError("no answer in 20 s");
        }
        last = value.get();
        return error.get();
    }
}
