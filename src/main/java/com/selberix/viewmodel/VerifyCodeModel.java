/*
 * Holds the bound verification-code input and passes code requests and code checks to the common
 * data interface.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.cytaza.binding.core.ObservableProperty;

import rx.Observable;

public class VerifyCodeModel extends UserViewModel {

    public ObservableProperty<String> codeInput = ObservableProperty.create();

    public VerifyCodeModel() {
        codeInput.emit("");
    }

    /**
     * Sends codeInput.getValue() along with the fixed second argument 1.
     */
    public Observable<Object> requestVerifyCode(){
        return userDataService.getCommonDataInterface().getVerifycode(codeInput.getValue(), 1);
    }

    /**
     * Unlike requestVerifyCode, this takes the phone number and code as arguments and does not
     * read codeInput.
     */
    public Observable<Object> checkVerifyCode(final String phoneNo, final String verifyCode) {
        return userDataService.getCommonDataInterface().checkVerifyCode(phoneNo, verifyCode);
    }
}
