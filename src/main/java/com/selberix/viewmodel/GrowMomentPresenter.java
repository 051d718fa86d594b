/*
 * Publishes a growth moment. publishGrowMoment returns an Observable that on subscribe compresses
 * any photos on an io thread, then chains the upload token request with one QiniuUploader upload
 * per photo and collects each returned name as a FileModel. When the chain completes, or at once
 * when there are no photos, submitGrowMoment sends the trimmed content with the themeId from
 * construction and forwards the single result or error to the caller's subscriber. The content
 * property starts empty, but publishGrowMoment sends its own content argument.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.helper.QiniuUploader;
import com.selberix.model.ChildrenModel;
import com.selberix.model.FileModel;
import com.selberix.model.PhotoInfo;
import com.selberix.utils.DebugLog;
import com.selberix.utils.ImageCompressor;
import com.cytaza.binding.core.ObservableProperty;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Publishes a growth moment for the themeId given at construction. Photos are compressed and
 * uploaded before the post is sent.
 */
public class GrowMomentPresenter extends UserViewModel {

    public ObservableProperty<String> content;

    private String themeId;

    public GrowMomentPresenter(String themeId){
        this.themeId=themeId;
        content=ObservableProperty.create();
        content.emit("");
    }

    public Observable<Object> publishGrowMoment(final String childrenId, final String childrenName, final List<PhotoInfo> photoList, final String content){

        // The upload callbacks fill this list, and it is read only when the chain completes.
        final List<FileModel> fileModels=new ArrayList<FileModel>();

        return Observable.create((Observable.OnSubscribe<Object>) subscriber -> {

            if(photoList.size()>0) {
                // The whole compress, upload and submit sequence runs once per subscription, so
                // subscribing twice compresses and uploads the photos twice.
                compressPhotos(photoList)
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .subscribe(o -> {

                            // concatWith below runs the token request first, then each upload only
                            // after the previous one completes.
                            Observable uploads=userDataService.getCommonDataInterface().getUploadToken();

                            for(PhotoInfo photoInfo:photoList){
                                // The target is imagesDir plus the list index, "_" and the part after
                                // the last "/": "/x/y/a.jpg" at index 0 becomes imagesDir + "0_a.jpg".
                                // This must match the name compressPhotos wrote, or the upload reads
                                // the wrong file.
                                String destFileName = AppConstants.imagesDir + photoList.indexOf(photoInfo) + "_" + photoInfo.getPath_absolute().substring(photoInfo.getPath_absolute().lastIndexOf("/") + 1, photoInfo.getPath_absolute().length());
                                uploads=uploads.concatWith(QiniuUploader.INSTANCE.uploadFile(destFileName));
                            }

                            DebugLog.logWithTag("compressImage", "************************");

                            uploads.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                                    .subscribe(res -> {

                                        // Non-String items are ignored and "done" is skipped.
                                        // Every other String becomes a FileModel with 1 as its
                                        // second argument.
                                        if (res instanceof String) {
                                            String imagesName = (String) res;
                                            if (!imagesName.equals("done")) {
                                                fileModels.add(new FileModel(imagesName, 1));
                                            }
                                        }
                                    }, error -> subscriber.onError((Throwable) error), () -> {
                                        // Submission waits for the whole chain, so an error in the
                                        // token request or in any upload ends the sequence with
                                        // onError and nothing is posted.
                                        submitGrowMoment(childrenId, childrenName, fileModels, subscriber, content);
                                    });
                        }, error -> subscriber.onError(error));
            }else {
                // Without photos the post is sent with an empty file list.
                submitGrowMoment(childrenId, childrenName, fileModels, subscriber, content);
            }
        });
    }

    private void submitGrowMoment(String childrenId, String childrenName, List<FileModel> fileModels, Subscriber<? super Object> subscriber, String content) {
        DebugLog.logError("前面: "+content);
        DebugLog.logError("后面: "+content);

        // trim removes leading and trailing whitespace from the content before it is sent with the
        // themeId and the uploaded files.
        userDataService.getCommonDataInterface().publicGrowmoment(themeId, content.trim(), childrenId, childrenName, fileModels)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // The result is delivered on the Android main thread, and then the caller's
                    // subscriber is completed.
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }, error -> subscriber.onError((Throwable) error));
    }


    /**
     * Each photo is written to the same path the upload loop builds, and a single "done" is
     * emitted after all are written. Compression runs synchronously inside the subscribe call.
     */
    private Observable<Object> compressPhotos(List<PhotoInfo> photoList) {
        return Observable.create(
                (Observable.OnSubscribe<Object>) subscriber -> {

                    for (PhotoInfo photoInfo : photoList) {
                        String destFileName = AppConstants.imagesDir + photoList.indexOf(photoInfo) + "_" + photoInfo.getPath_absolute().substring(photoInfo.getPath_absolute().lastIndexOf("/") + 1, photoInfo.getPath_absolute().length());
                        ImageCompressor.compressImage(photoInfo.getPath_absolute(), destFileName);
                    }

                    DebugLog.logWithTag("compressImage", "----------------------------");
                    subscriber.onNext("done");
                    subscriber.onCompleted();
                }
        );
    }

    public List<ChildrenModel> getChildList(){
        return userDataService.getLoginUser().getChildlists();
    }
}
