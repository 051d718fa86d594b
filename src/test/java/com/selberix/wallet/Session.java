package com.selberix.wallet;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selberix.AppHarness;
import com.selberix.fspackage.R;
import com.selberix.model.UserModel;
import com.selberix.viewmodel.LoginViewModel;
import com.selberix.viewmodel.RegisterPresenter;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import stub.backend.BackendState;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The wallet and course tests' shared steps: a new account registered and logged in through the
 * app's own calls (so each test starts from its own wallet, favourites and records), running a
 * view model's call the way the screens do (io thread, result on the main looper), and what a
 * screen shows.
 */
public final class Session {

    private Session() {
    }

    private static long phoneSeq = System.nanoTime() % 10000000L;

    /** A new account (0 teacher, 2 parent) registered through RegisterPresenter, then logged in as the login screen does. */
    public static UserModel newAccount(int usertype) {
        AppHarness.startBackend();
        String phone = "137" + String.format("%08d", ++phoneSeq % 100000000L);
        RegisterPresenter register = new RegisterPresenter(usertype);
        register.username.emit(phone);
        register.password.emit(AppHarness.PASSWORD);
        await(register.requestVerifyCode());
        register.verifyCode.emit(BackendState.verifyCode(AppHarness.backend(), phone));
        await(register.register2());
        LoginViewModel login = new LoginViewModel();
        login.loginCodeField.emit(phone);
        login.passwordField.emit(AppHarness.PASSWORD);
        return (UserModel) await(login.login2());
    }

    /** The last value the call delivers; fails with the app's message when it is refused. */
    public static Object await(Observable<?> call) {
        Object[] out = run(call);
        if (out[1] != null) {
            throw new AssertionError("refused: " + ((Throwable) out[1]).getMessage(), (Throwable) out[1]);
        }
        return out[0];
    }

    /** The message a refused call gives the user; fails when the call succeeds. */
    public static String refused(Observable<?> call) {
        Object[] out = run(call);
        if (out[1] == null) {
            throw new AssertionError("not refused: " + out[0]);
        }
        return ((Throwable) out[1]).getMessage();
    }

    /** Runs the main looper until the screen shows the text (fails after 20 s); returns all it shows. */
    public static String awaitText(Activity screen, String text) {
        String shown = "";
        for (int i = 0; i < 400; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            shown = AppHarness.visibleText(screen.getWindow().getDecorView());
            if (shown.contains(text)) {
                return shown;
            }
            sleep();
        }
        throw new AssertionError(screen.getClass().getSimpleName() + " never showed " + text + ", but:\n" + shown);
    }

    /** Taps the text as a user would: the nearest view holding it that takes clicks. */
    public static void tap(Activity screen, String text) {
        awaitText(screen, text);
        View v = find(screen.getWindow().getDecorView(), text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("nothing to tap at " + text);
        }
        pause();
        v.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until a toast with the text is shown (the app's own toast layout or a plain one). */
    public static void awaitToast(String text) {
        String shown = null;
        for (int i = 0; i < 400; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            android.widget.Toast toast = ShadowToast.getLatestToast();
            if (toast != null) {
                View msg = toast.getView() == null ? null : toast.getView().findViewById(R.id.txt_msg);
                shown = msg instanceof TextView ? ((TextView) msg).getText().toString() : ShadowToast.getTextOfLatestToast();
                if (text.equals(shown)) {
                    return;
                }
            }
            sleep();
        }
        throw new AssertionError("no toast " + text + "; last: " + shown);
    }

    private static Object[] run(Observable<?> call) {
        Object[] out = new Object[3];
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> out[0] = v, e -> {
                    out[1] = e;
                    done.set(true);
                }, () -> done.set(true));
        for (int i = 0; i < 400 && !done.get(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (!done.get()) {
                sleep();
            }
        }
        if (!done.get()) {
            throw new AssertionError("no answer in 20 s");
        }
        return out;
    }

    /** The screens drop a second tap (or click) within 500 ms of the first; this waits that out. */
    public static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
