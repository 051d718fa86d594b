/*
 * Collects a real name and a certificate photo saved on the device, then submits both for
 * authentication. The photo must sit at the path getPhotoPath returns. submitAuthInfo checks that
 * file and the name, then runs three service steps in order: fetch an upload token, upload the
 * file, and send the name with the returned file address. Each step starts only inside the success
 * callback of the step before it.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.helper.QiniuUploader;
import com.selberix.model.UserModel;
import com.selberix.utils.DateUtils;
import com.selberix.utils.FileUtils;
import com.selberix.utils.StringUtils2;
import com.cytaza.binding.core.ObservableProperty;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthInfoViewModel extends UserViewModel {

    // 真实姓名
    public ObservableProperty<String> realName;
    // 上传认证照片成功后返回的文件存放地址
    private String photoUrl;
    // 本地认证照存放路径
    private String certificatePhotoPath;

    /**
     * The photo path embeds a timestamp, so each instance gets its own file name, for example
     * imagesDir + timestamp + ".png". The name starts as the login username.
     */
    public AuthInfoViewModel() {
        super();
        this.realName = ObservableProperty.create();
        this.realName.emit(userDataService.getLoginUser().getUsername());
        this.certificatePhotoPath = AppConstants.imagesDir + DateUtils.getTimestampString() + ".png";
        this.photoUrl = "";

    }

    public String getPhotoPath() {
        return this.certificatePhotoPath;
    }

    @Override
    public UserModel getLoginUser() {
        return this.userDataService.getLoginUser();
    }

    /**
     * Nothing runs until subscription, and the file and name checks happen then. A photo saved or
     * a name entered after this call but before subscribing still counts. Any failure ends the
     * stream with onError and no item. On success it emits the string "success" once, then
     * completes.
     */
    public Observable<Object> submitAuthInfo() {
        return Observable.create(subscriber -> {
            if (!FileUtils.exists(this.certificatePhotoPath)) {
                subscriber.onError(new Throwable("请先选择认证照片"));
                return;
            }

            if (StringUtils2.isEmpty(this.realName.getValue())) {
                subscriber.onError(new Throwable("请输入您的真实姓名"));
                return;
            }

            // Each request here and in the nested steps subscribes on the io scheduler and
            // delivers on the Android main thread. So photoUrl is written, and the subscriber is
            // called, on the main thread.
            this.userDataService.getCommonDataInterface().getUploadToken().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(o -> {
                QiniuUploader.INSTANCE.uploadFile(this.certificatePhotoPath).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(o2 -> {
                    // photoUrl is stored before the final submit, so it keeps the uploaded address
                    // even if that submit fails.
                    this.photoUrl = (String) o2;
                    this.userDataService.getCommonDataInterface().submitAuthinfo(this.realName.getValue(), this.photoUrl).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(
                            o3 -> {
                                subscriber.onNext("success");
                                subscriber.onCompleted();
                            },
                            e -> {
                                subscriber.onError(e);
                            });
                }, e -> {
                    subscriber.onError(e);
                });
            }, e -> {
                subscriber.onError((Throwable) e);
            });

        });
    }
}
