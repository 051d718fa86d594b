/*
 * Wraps the server update check for a given version code and keeps the last emitted item as an
 * AppVersionModel; it also supplies a fixed service page address.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.AppVersionModel;

import rx.functions.Action1;
import rx.Observable;

public class AppVersionPresenter extends UserViewModel {

    private AppVersionModel appVersion;

    public Observable<Object> checkAppVersion(int versionCode) {
        return userDataService.getCommonDataInterface().checkUpdate( versionCode ).doOnNext( (Action1<Object>) ( o ) -> {
            // The cast fails with ClassCastException inside the stream if the item is not an
            // AppVersionModel.
            appVersion = (AppVersionModel) o;
        } );
    }

    public String getServiceUrl() {
        return "http://api.schoolapp.example/api/v1/service/index.html";
    }

}
