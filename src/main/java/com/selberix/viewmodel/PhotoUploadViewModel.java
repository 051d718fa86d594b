/*
 * Sends a feedback post with the text in subject plus any number of photos. uploadPhotos
 * compresses every photo into AppConstants.imagesDir and then chains one upload token request with
 * one upload per compressed file. It collects the returned URLs and finally calls
 * sendPhotoFeedback; an empty photo list goes straight to the post.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.helper.QiniuUploader;
import com.selberix.model.FileModel;
import com.selberix.model.PhotoInfo;
import com.selberix.utils.DebugLog;
import com.selberix.utils.ImageCompressor;
import com.selberix.utils.StringUtils2;
import com.cytaza.binding.core.ObservableProperty;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhotoUploadViewModel extends UserViewModel {

    /**
     * Text of the post; the constructor starts it as "".
     */
    public ObservableProperty<String> subject = ObservableProperty.create();

    public PhotoUploadViewModel() {
        this.subject.emit("");
    }

    public Observable<Object> uploadPhotos(final List<PhotoInfo> photoInfoList) {

        // Read and trimmed when uploadPhotos is called, not at subscription.
        final String phone = userDataService.getCommonDataInterface().getLoginUser().getPhone().trim();
        final List<FileModel> filesData = new ArrayList<>();

        return Observable.create((Observable.OnSubscribe<Object>) subscriber -> {

            if (photoInfoList.size() > 0) {

                // Photos are compressed into imagesDir under their list index and file names, then
                // uploaded from there. Both places build compressPath the same way and must stay in step.
                Observable compressObservable = compressPhotos(photoInfoList);

                compressObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe((Action1<Object>) response -> {

                            // The token request heads the chain, and each loop step appends one
                            // upload with concatWith, so uploads run one after another in list
                            // order. Example: 3 photos gives token, upload 0, upload 1, upload 2.
                            Observable uploadTokenObservable = userDataService.getCommonDataInterface().getUploadToken();

                            for (PhotoInfo photoInfo : photoInfoList) {

                                String path_absolute = photoInfo.getPath_absolute();
                                // Keeps only the part after the last "/", prefixed by the list
                                // index: "/sdcard/DCIM/a.jpg" at index 0 becomes imagesDir + "0_a.jpg".
                                String compressPath = AppConstants.imagesDir + photoInfoList.indexOf(photoInfo) + "_" + path_absolute.substring(path_absolute.lastIndexOf("/") + 1, path_absolute.length());

                                // This path must match the compressPath that compressPhotos wrote.
                                Observable observable = QiniuUploader.INSTANCE.uploadFile(compressPath);
                                uploadTokenObservable = uploadTokenObservable.concatWith(observable);
                            }

                            DebugLog.logWithTag("compressImage", "************************");

                            uploadTokenObservable.subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .unsubscribeOn(Schedulers.io())
                                    .subscribe(imgUrl -> {

                                        // Non-String items and "done" are skipped. Each remaining
                                        // string is added as a type 1 file, so filesData keeps
                                        // upload order.
                                        if (imgUrl instanceof String && !imgUrl.equals("done")) {

                                            String stringUrl = ((String) imgUrl);
                                            filesData.add(new FileModel(stringUrl, 1));
                                        }

                                    }, throwable -> {

                                        // An error from the token request or any upload ends the
                                        // chain, and nothing is posted.
                                        subscriber.onError((Throwable) throwable);
                                    }, () -> {

                                        //获取到了图片的地址之后再向服务器发出请求
                                        sendPhotoFeedback(phone, filesData, subscriber);
                                    });
                        }, throwable -> subscriber.onError((Throwable) throwable));

            } else {
                // With no photos, the post goes out with an empty file list.
                sendPhotoFeedback(phone, filesData, subscriber);
            }

        });
    }

    /**
     * Emits the server reply and completes. A putFeedBack error is passed on to the subscriber.
     */
    private void sendPhotoFeedback(String phone, List<FileModel> filesData, final Subscriber<? super Object> subscriber) {

        // subject is read at send time, so text changed during the uploads is included.
        userDataService.getCommonDataInterface()
                .putFeedBack(StringUtils2.nullToEmpty(subject.getValue()), phone, filesData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(msg -> {

                    subscriber.onNext(msg);
                    subscriber.onCompleted();
                }, throwable -> {
                    subscriber.onError((Throwable) throwable);
                });
    }

    /**
     * Compresses every photo in one pass and emits "done" once, after the last file. Each
     * ImageCompressor call blocks the subscribing thread, which is io in uploadPhotos.
     */
    private Observable<Object> compressPhotos(final List<PhotoInfo> photoInfoList) {

        return Observable.create((Observable.OnSubscribe<Object>) subscriber -> {

            for (PhotoInfo photoInfo : photoInfoList) {

                String path_absolute = photoInfo.getPath_absolute();
                // indexOf returns the first equal element, so a PhotoInfo listed twice maps both
                // times to the first index and to the same target file.
                String compressPath = AppConstants.imagesDir + photoInfoList.indexOf(photoInfo) + "_" + path_absolute.substring(path_absolute.lastIndexOf("/") + 1, path_absolute.length());
                ImageCompressor.compressImage(photoInfo.getPath_absolute(), compressPath);

            }

            DebugLog.logWithTag("compressImage", "----------------------------");
            subscriber.onNext("done");
            subscriber.onCompleted();
        });
    }
}
