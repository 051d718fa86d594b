/*
 * Requests an SMS explanation of the given type for the login user and returns the server
 * response; the empty doOnNext and identity map leave items unchanged.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;

import rx.functions.Action1;
import rx.Observable;

public class SmsExplainViewModel extends UserViewModel {
    public Observable<Object> requestSmsExplain(int type) {
        String userId = getLoginUser().getUserid();
        return userDataService.getCommonDataInterface()
                .smsexplain(type, userId)
                .doOnNext((Action1<Object>) o -> {

                })
                .map(o -> o);
    }
}
