package com.selberix.wallet;

import com.selberix.AppHarness;
import com.selberix.model.UserModel;
import com.selberix.viewmodel.RegisterPresenter;

import stub.backend.BackendState;

/**
 * The wallet and course tests' own step: a new account registered and logged in through the app's own
 * calls, so each test starts from its own wallet, favourites and records.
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
        AppHarness.await(register.requestVerifyCode());
        register.verifyCode.emit(BackendState.verifyCode(AppHarness.backend(), phone));
        AppHarness.await(register.register());
        return AppHarness.logIn(phone);
    }
}
