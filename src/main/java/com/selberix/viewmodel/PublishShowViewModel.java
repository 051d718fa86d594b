/*
 * Publishes a show post for children, optionally with photos, and loads the labels a post can
 * carry. publish returns a deferred Observable. With photos, it compresses them on an io thread,
 * uploads each compressed copy through QiniuUploader, collects the returned strings as files, and
 * then calls submitShow; without photos, it submits at once. submitShow forwards the server
 * result, or any error, to the subscriber that publish created. getSchoolId, getChildren and
 * isTeacher read the login user or the current child.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.helper.QiniuUploader;
import com.selberix.model.ChildrenModel;
import com.selberix.model.ClassModel;
import com.selberix.model.FileModel;
import com.selberix.model.LabelModel;
import com.selberix.model.PhotoInfo;
import com.selberix.utils.DebugLog;
import com.selberix.utils.ImageCompressor;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PublishShowViewModel extends UserViewModel {

    public List<ChildrenModel> getChildren() {
        return userDataService.getLoginUser().getChildlists();
    }

    @Override
    public boolean isTeacher() {
        return userDataService.getLoginUser().isTeacher();
    }

    /**
     * Joins children names with commas and no spaces; for example, names A and B give "A,B", and
     * an empty list gives an empty string.
     */
    public String joinChildrenNames(List<ChildrenModel> children) {
        StringBuilder names = new StringBuilder("");
        for (int i = 0; i < children.size(); i++) {
            names.append(children.get(i).getChildrenname());
            if (i != children.size() - 1) names.append(",");
        }
        return names.toString();
    }

    public Observable<Object> publish(String childrenId, String content, List<PhotoInfo> photos, List<LabelModel> selectedModels) {
        // Created once per publish call and shared by every subscription to the returned
        // Observable; it gathers the uploaded file entries.
        final List<FileModel> qiniuFiles = new ArrayList<FileModel>();
        DebugLog.logError("qiniuqiniu");
        // Nothing runs until subscription. Errors from compression, upload or submit all end at
        // mSubscriber.onError, and success ends with the onNext and onCompleted that submitShow
        // sends.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> mSubscriber) {
                if (photos.size() > 0) {
                    // compress the photos first, then fetch the upload token and upload the compressed files
                    uploadImages(photos).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            // The token request is the first source in the merge, and one upload
                            // per photo is merged after it, so the merged stream completes only
                            // once the token request and every upload have completed.
                            Observable token = userDataService.getCommonDataInterface().getUploadToken();
                            for (PhotoInfo file : photos) {
                                // Must derive the same path as uploadImages, because the upload
                                // reads the compressed copy. For example, "/sdcard/DCIM/a.jpg" at
                                // index 0 becomes imagesDir + "0_a.jpg".
                                String qiniuPath = AppConstants.imagesDir + photos.indexOf(file) + "_" + file.getPath_absolute().substring(file.getPath_absolute().lastIndexOf("/") + 1, file.getPath_absolute().length());
                                token = token.mergeWith(QiniuUploader.INSTANCE.uploadFile(qiniuPath));
                            }
                            DebugLog.logWithTag("compressImage", "************************");
                            // Subscribed on io but observed on the main thread, so qiniuFiles is
                            // filled and submitShow is called on the main thread.
                            token.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Action1<Object>() {
                                @Override
                                public void call(Object o) {
                                    // Only String values other than "done" become files, each with
                                    // type 1; any other emission, including non-String ones, is
                                    // ignored.
                                    if (o instanceof String && !o.equals("done"))
                                        qiniuFiles.add(new FileModel((String) (o), 1));
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    // A failing upload or token request ends the publish with this
                                    // error, and submitShow is never reached.
                                    mSubscriber.onError(e);
                                }
                            }, new Action0() {
                                @Override
                                public void call() {
                                    // onCompleted fires only after all merged sources complete, so
                                    // qiniuFiles holds every upload result before the show is
                                    // submitted.
                                    submitShow(getSchoolId(), childrenId, content, qiniuFiles, selectedModels, mSubscriber);
                                }
                            });
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            // Compression failures land here; this runs on the io thread that ran
                            // uploadImages.
                            mSubscriber.onError(e);
                        }
                    });
                } else {
                    // With no photos, the show is submitted at once, on the subscribing thread,
                    // with the empty file list.
                    submitShow(getSchoolId(), childrenId, content, qiniuFiles, selectedModels, mSubscriber);
                }
            }
        });
    }


    /**
     * Compresses each photo synchronously on the subscribing thread, then emits a single "done"
     * and completes. Each photo is written under its list index and file name, so same-named
     * photos stay apart.
     */
    private Observable<Object> uploadImages(final List<PhotoInfo> photos) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                for (PhotoInfo file : photos) {
                    // If a path has no slash, lastIndexOf gives -1 and the whole path is used as
                    // the file name.
                    String compressedPath = AppConstants.imagesDir + photos.indexOf(file) + "_" + file.getPath_absolute().substring(file.getPath_absolute().lastIndexOf("/") + 1, file.getPath_absolute().length());
                    ImageCompressor.compressImage(file.getPath_absolute(), compressedPath);
                }
                DebugLog.logWithTag("compressImage", "----------------------------");
                // Emitted once, after all photos are written, so the next step in publish starts
                // only when every compressed file exists.
                subscriber.onNext("done");
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Prefers the current child's school id; any exception thrown while reading it falls back to
     * the login user's school id.
     */
    public String getSchoolId() {
        try {
            return userDataService.getChildrenDataInterface().getCurrentChild().getSchoolid();
        } catch (Exception e) {
            return userDataService.getLoginUser().getSchoolid();
        }
    }

    /**
     * Subscribes on io and observes on the main thread; it forwards the first result to
     * mSubscriber and completes it right away.
     */
    public void submitShow(String schoolId, String childrenId, String content, List<FileModel> files, List<LabelModel> selectedModels, final Subscriber<? super Object> mSubscriber) {
        userDataService.getCommonDataInterface().putShows(schoolId, childrenId, content, files, selectedModels)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        mSubscriber.onNext(o);
                        mSubscriber.onCompleted();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mSubscriber.onError(throwable);
                    }
                });
    }


    List<ClassModel> classes = new ArrayList<>();
    List<LabelModel> labels = new ArrayList<>();

    public List<LabelModel> getLabels() {
        return labels;
    }

    /**
     * Appends labels not already present and emits the whole labels list rather than the response,
     * so subscribers see every label loaded so far.
     */
    public Observable<Object> loadLabels() {
        return userDataService.getCommonDataInterface().getLabel()
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        Observable.from((List) o).filter(new Func1<LabelModel, Boolean>() {
                            @Override
                            public Boolean call(LabelModel labelModel) {
                                return !labels.contains(labelModel);
                            }
                        }).subscribe(new Action1<LabelModel>() {
                            @Override
                            public void call(LabelModel labelModel) {
                                labels.add(labelModel);
                            }
                        }, new Action1<Throwable>() {
                            // A failure in the merge is only logged; the outer stream still emits
                            // labels.
                            @Override
                            public void call(Throwable throwable) {
                                DebugLog.logWithTag("getArticleList error --> ", throwable.getLocalizedMessage());
                            }
                        });
                    }
                }).map(new Func1<Object, Object>() {
                    @Override
                    public Object call(Object o) {
                        return labels;
                    }
                });
    }
}
