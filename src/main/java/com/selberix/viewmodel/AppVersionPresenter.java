package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.AppVersionModel;

import rx.c.b_2;
import rx.e_2;

public class AppVersionPresenter extends UserViewModel {

    private AppVersionModel appVersion;

    public e_2<Object> checkAppVersion(int appId) {
        // The result is cast to AppVersionModel, so any other result type throws
        // ClassCastException.
        return userDataService.getCommonDataInterface().checkUpdate( appId ).a( (b_2<Object>) ( o ) -> {
            appVersion = (AppVersionModel) o;
        } );
    }

    /**
     * Fixed address, independent of the login user.
     */
    public String getServiceUrl() {
        return "http://api.schoolapp.example/api/v1/service/index.html";
    }

}
