package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;

import rx.c.b_2;
import rx.e_2;

public class SmsExplainViewModel extends UserViewModel {
    /**
     * type is sent as given, and the response is passed through unchanged.
     */
    public e_2<Object> requestSmsExplain(int type) {
        String userId = getLoginUser().getUserid();
        return userDataService.getCommonDataInterface()
                .smsexplain(type, userId)
                .a((b_2<Object>) o -> {

                })
                .c(o -> o);
    }
}
