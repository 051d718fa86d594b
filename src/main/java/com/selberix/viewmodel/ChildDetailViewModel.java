/*
 * Exposes one child's editable profile (name, sex and birthday) as ObservableProperty values
 * seeded from a ChildrenModel, and saves, re-avatars or removes that child through the common data
 * interface. uploadAndUpdateAvatar fetches an upload token and uploads the file at avatarPath,
 * then keeps the returned URL in avatarUrl. Only after that upload chain completes does it call
 * updateChildInfo, which sends the current property values and avatarUrl and copies the URL into
 * the model on success. The class never writes the file at avatarPath; getAvatarPath exposes that
 * location.
 */
package com.selberix.viewmodel;

import android.util.Log;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.helper.QiniuUploader;
import com.selberix.model.ChildrenModel;
import com.selberix.utils.DateUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.SharedPrefs;
import com.cytaza.binding.core.ObservableProperty;

import rx.functions.Action1;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChildDetailViewModel extends UserViewModel {


    private ChildrenModel childrenModel;//代表该孩子

    public ObservableProperty<String> userName;
    public ObservableProperty<Integer> sex;
    public ObservableProperty<String> birthday;
    private String avatarPath;
    private String avatarUrl;
    /**
     * Refreshed from the login user on every getCurrentUserId call.
     */
    private String currentUserId;
    private String defaultChildId = "0";

    public ChildDetailViewModel(ChildrenModel childModel) {
        this.childrenModel = childModel;

        userName = ObservableProperty.create();
        sex = ObservableProperty.create();
        birthday = ObservableProperty.create();

        userName.emit(childModel.getChildrenname());
        sex.emit(childModel.getSex());
        birthday.emit(childModel.getBirthday());
        avatarUrl = childModel.getAvatarurl();

        // Computed once per instance from a timestamp, so every upload from this instance reads
        // the same file.
        avatarPath = AppConstants.imagesDir + DateUtils.getTimestampString() + ".png";
    }

    @Override
    public String toString() {
        return "ChildDetailViewModel{" +
                "childrenModel=" + childrenModel.toString() +
                ", userName=" + userName.getValue() +
                ", sex=" + sex.getValue() +
                ", birthday=" + birthday.getValue() +
                ", avatarPath='" + avatarPath + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                '}';
    }

    public ChildrenModel getChildModel() {
        return childrenModel;
    }

    public ObservableProperty<String> getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * After the server responds, the child is removed from the login user's children list (matched
     * by equals), and the updated login user is written to SharedPrefs under a fixed key.
     */
    public Observable<Object> removeChild() {
        return userDataService
                .getCommonDataInterface()
                .removeChildren(childrenModel.getChildrenid())
                .doOnNext((Action1<Object>) response -> {
                    userDataService.getLoginUser().getChildlists().remove(childrenModel);
                    SharedPrefs.getInstance().put("com.selberix.jxb.loginuser", userDataService.getLoginUser());
                });
    }

    /**
     * 包括上传图片和更新信息两个步骤
     */
    public Observable<Object> uploadAndUpdateAvatar() {
        // updateChildInfo runs only in the upload chain's completion callback, so avatarUrl
        // already holds the new URL. If the upload emits no String, the previous URL is saved with
        // the profile. If the token or upload fails, the error is forwarded and the profile is not
        // sent.
        return Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
            final Observable<String> fetchUploadTokenObservable = userDataService.getCommonDataInterface().getUploadToken();
            Observable<String> uploadPictureObservable = QiniuUploader.INSTANCE.uploadAvatar(avatarPath);
            fetchUploadTokenObservable
                    .ignoreElements()
                    .concatWith(uploadPictureObservable)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(event -> {
                        if (event instanceof String) {
                            avatarUrl = (String) event;

                            Log.e("act", "上传后的相片: " + avatarUrl);
                        }
                    }, error -> subscriber.onError(error), () -> {

                        updateChildInfo()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .unsubscribeOn(Schedulers.io())
                                .subscribe((event) -> {
                                    subscriber.onNext("success");
                                    subscriber.onCompleted();
                                }, error -> {
                                    subscriber.onError(error);
                                });
                    });
        });


    }


    public Observable<Object> updateChildInfo() {

        DebugLog.logWithTag("updateUserInfo", "childId=" + childrenModel.getChildrenid());
        DebugLog.logWithTag("updateUserInfo", "userName=" + userName.getValue());
        DebugLog.logWithTag("updateUserInfo", "birthday=" + birthday.getValue());
        DebugLog.logWithTag("updateUserInfo", "sex=" + sex.getValue());
        DebugLog.logWithTag("updateUserInfo", "avatar=" + avatarUrl);


        // sex must hold a value, because intValue is called on it. The model's avatar URL changes
        // only after the server responds.
        return userDataService.getCommonDataInterface()
                .updateChildrenInfo(childrenModel.getChildrenid(), userName.getValue(),
                        birthday.getValue(),
                        sex.getValue().intValue(),
                        avatarUrl)
                .doOnNext((Action1<Object>) response -> childrenModel.setAvatarurl(avatarUrl));
    }

    /**
     * 获取头像地址
     */
    public String getModelAvatarUrl() {
        // This can differ from avatarUrl after an upload, until updateChildInfo succeeds and
        // copies the new URL into the model.
        return childrenModel.getAvatarurl();
    }

    public String getAvatarPath() {
        return avatarPath;
    }


    public String getCurrentUserId() {
        currentUserId = userDataService.getCommonDataInterface().getLoginUser().getUserid();
        return currentUserId;
    }


    public String getChildId() {
        return childrenModel.getChildrenid();
    }

    public String getShareUrl(){
        // Combines the current user id and the child id as path segments of a fixed share page
        // address.
        return "http://api.service.example/api/v1/common/"+getCurrentUserId()+"/"+getChildId()+"/share.html";
    }
}
