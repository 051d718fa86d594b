package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.cytaza.binding.core.j;

import rx.Observable;

public class VerifyCodeModel extends UserViewModel {

    public j<String> codeInput = j.a();

    public VerifyCodeModel() {
        codeInput.a("");
    }

    /**
     * Sends codeInput.c() along with the fixed second argument 1.
     */
    public Observable<Object> requestVerifyCode(){
        return userDataService.getCommonDataInterface().getVerifycode(codeInput.c(), 1);
    }

    /**
     * Uses the phone number passed in, not codeInput.
     */
    public Observable<Object> checkVerifyCode3(final String phoneNo, final String verifyCode) {
        return userDataService.getCommonDataInterface().checkVerifyCode(phoneNo, verifyCode);
    }
}
