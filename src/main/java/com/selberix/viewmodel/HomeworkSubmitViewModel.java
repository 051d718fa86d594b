/*
 * Prepares and submits homework: it keeps the selected recipients, a class subject, an optional
 * attachment path and a loaded signature, then runs an upload-and-publish sequence. submitHomework
 * first compresses the photos on an IO thread, then chains the upload token request, one upload
 * per attached file, one per compressed photo and last the attachment path if that file exists.
 * Each String upload result becomes a FileModel entry, and only when the whole chain completes is
 * the work published with the recipient JSON and the entry list. buildReceiverJson groups
 * selectedUsers by group for that JSON.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.helper.QiniuUploader;
import com.selberix.model.FileModel;
import com.selberix.model.PhotoInfo;
import com.selberix.model.ReciverModel;
import com.selberix.model.SignaturesModel;
import com.selberix.model.UserListsModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.FileUtils;
import com.selberix.utils.ImageCompressor;
import com.cytaza.binding.core.ObservableProperty;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeworkSubmitViewModel extends UserViewModel{

    public ObservableProperty<String> pathSubject = ObservableProperty.create();

    /**
     * Recipients for the next submission; buildReceiverJson reads it and a successful publish
     * clears it. getSelectedUsers hands out this same list, so callers add to it directly.
     */
    private ArrayList<UserListsModel> selectedUsers = new ArrayList<>();

    /**
     * Sent as the subject argument of publishWork; the constructor emits "" so an unset subject is
     * sent as an empty string.
     */
    public ObservableProperty<String> classSubject = ObservableProperty.create();

    public SignaturesModel signature;

    public HomeworkSubmitViewModel() {
        super();
        pathSubject.emit("");
        classSubject.emit("");
    }

    /**
     * Uploaded after all files and photos, and only if FileUtils reports the file exists when the
     * upload chain is built.
     */
    private String attachmentPath;

    /**
     * Content must be non-null because it is trimmed, and both lists must be non-null. The
     * recipient JSON is built at call time, so users selected after this call are not included.
     * Nothing runs until subscription, and a failure in compression, any upload or the publish
     * reaches the returned Observable's onError.
     */
    public Observable<Object> submitHomework(final int isReply, final List<PhotoInfo> imageArray,final List<FileModel> fileArray ,final String content) {

        String reciverJson = buildReceiverJson();
        DebugLog.logWithTag("reciverJson", reciverJson);

        // Collects upload results in arrival order; its size decides the type given to each new
        // entry.
        final List<FileModel> filesModel = new ArrayList<>();

        // Each String result takes the next fileArray entry's name, type and size while entries
        // remain, in fileArray order.
        final Iterator<FileModel> fileModelIterator = fileArray.iterator();

        return Observable.create((subscriber) -> {

                    compressImages(imageArray)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe((signal) -> {
                                // concatWith starts each upload only after the previous one
                                // completes, so uploads run one at a time in the order they are
                                // added here.
                                Observable<Object> startEmit = userDataService.getCommonDataInterface().getUploadToken();
                                //如果有附件,则上传附件
                                if (fileArray.size() > 0){
                                    for (FileModel file : fileArray){
                                        String fileAbsolutePath = file.getFileurl();
                                        startEmit = startEmit.concatWith(QiniuUploader.INSTANCE.uploadFile(fileAbsolutePath));
                                    }
                                }


                                if (imageArray.size() > 0) {
                                    for (PhotoInfo info : imageArray) {
                                        //压缩的图片路径
                                        String imagePathAbsolute = AppConstants.imagesDir + imageArray.indexOf(info) + "_" + info.getPath_absolute().substring(info.getPath_absolute().lastIndexOf("/") + 1, info.getPath_absolute().length());
                                        // Same path rule as compressImages: imagesDir plus the
                                        // list index, "_" and the part after the last "/", e.g.
                                        // "/sd/a/b.jpg" at index 0 gives imagesDir + "0_b.jpg".
                                        startEmit = startEmit.concatWith(QiniuUploader.INSTANCE.uploadFile(imagePathAbsolute));
                                    }
                                }

                                //判断上传附件文件是否存在
                                boolean fileIsExists = FileUtils.isFileExists(attachmentPath);
                                DebugLog.logError("判断文件:   " + fileIsExists + "  " + attachmentPath);
                                if (fileIsExists) {// 如果文件存在,则上传文件
                                    startEmit = startEmit.concatWith(QiniuUploader.INSTANCE.uploadFile(attachmentPath));
                                }

                                startEmit.subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .unsubscribeOn(Schedulers.io())
                                        .subscribe((object) -> {
                                            DebugLog.logWithTag("上传作业图片", object.toString());
                                            // Only String results other than "done" become
                                            // FileModel entries; other values are only logged.
                                            // Images are pictures (1); attachmentPath, uploaded
                                            // last, is the voice clip (0).
                                            if (object instanceof String && !object.equals("done")) {
                                                // Type is 0 only when the entry count already equals
                                                // files plus photos, e.g. with 2 files and 1 photo
                                                // the fourth result gets 0 and the first three get
                                                // 1.
                                                FileModel fileModel = new FileModel((String) object, filesModel.size() == fileArray.size() + imageArray.size() ? 0 : 1);
                                                //添加附件的名字、类型和大小
                                                if (fileModelIterator.hasNext()) {
                                                    FileModel fileModel1 = fileModelIterator.next();
                                                    fileModel.setFilename(fileModel1.getFilename());
                                                    DebugLog.logError("文件名字: " + fileModel1.getFilename());
                                                    fileModel.setFiletype(fileModel1.getFiletype());
                                                    fileModel.setFilesize(fileModel1.getFilesize());
                                                }


                                                DebugLog.logError("上传作业图片:  " + object.toString());
                                                filesModel.add(fileModel);
                                            }
                                        }, (throwable) -> {
                                            subscriber.onError(throwable);
                                        }, () -> {
                                            // Runs only after the whole upload chain completes, so
                                            // filesModel holds every result; on success the
                                            // selection is cleared before the result is passed on.
                                            userDataService.getTeacherDataInterface()
                                                    .publishWork(isReply, content.trim(),
                                                            classSubject.getValue(),
                                                            reciverJson, new Gson().toJson(filesModel))
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .unsubscribeOn(Schedulers.io())
                                                    .subscribe((map) -> {
                                                        selectedUsers.clear();
                                                        subscriber.onNext(map);
                                                        subscriber.onCompleted();
                                                    }, (throwable) -> {
                                                        subscriber.onError(throwable);
                                                    });
                                        });


                            }, (throwable) -> {
                                subscriber.onError(throwable);
                            });
        });
    }

    /**
     * Compresses each photo to imagesDir plus its list index, "_" and its file name, the same
     * target path the upload loop rebuilds, so the two path rules must stay in step. Emits "done"
     * once after all photos, even for an empty list, which lets submitHomework go on to uploading.
     */
    private Observable<Object> compressImages(List<PhotoInfo> imageArray) {
        return Observable.create((subscriber) -> {
            for (PhotoInfo info : imageArray) {
                //压缩的图片路径
                String imagePathAbsolute = AppConstants.imagesDir + imageArray.indexOf(info) + "_" + info.getPath_absolute()
                        .substring(info.getPath_absolute().lastIndexOf("/") + 1,
                                info.getPath_absolute().length());
                ImageCompressor.compressImage(info.getPath_absolute(), imagePathAbsolute);
            }
            DebugLog.logWithTag("compressImage", "----------------------------");
            subscriber.onNext("done");
            subscriber.onCompleted();
        });
    }

    public void setAttachmentPath(String attachmentPath) {
        this.attachmentPath = attachmentPath;
    }

    public String getAttachmentPath() {
        return this.attachmentPath;
    }


    //封装受信人的json
    public String buildReceiverJson() {
        // Groups selected users into one ReciverModel per group, matched by ReciverModel equality
        // and kept in first-seen order; e.g. users A and B in group g1 and C in g2 give two
        // entries, g1 with [A, B] and g2 with [C]. No selected users gives "[]".
        List<ReciverModel> jsonModels = new ArrayList<>();

        for (UserListsModel user : selectedUsers) {

            ReciverModel reciver = new ReciverModel();
            reciver.setGroupid(user.getGroupId());
            reciver.setGroupname(user.getGroupName());
            reciver.setGroupno(user.getGroupno());

            // A matching group entry already exists, so the user joins its list and the new model
            // is dropped.
            if (jsonModels.contains(reciver)) {
                ReciverModel receiverModel = jsonModels.get(jsonModels.indexOf(reciver));
                receiverModel.getUserlist().add(user);
            } else {
                List<UserListsModel> temps = new ArrayList<>();
                temps.add(user);
                reciver.setUserlist(temps);
                jsonModels.add(reciver);
            }
        }

        return new Gson().toJson(jsonModels);

    }

    public ArrayList<UserListsModel> getSelectedUsers() {
        return selectedUsers;
    }

    /**
     * Each emitted item is cast to SignaturesModel and kept for getSignature, which returns null
     * until then.
     */
    public Observable<Object> loadSignature() {
        return userDataService.getTeacherDataInterface().getSignatures()
                .doOnNext((Action1<Object>) (signal) -> this.signature = (SignaturesModel) signal);
    }

    public SignaturesModel getSignature() {
        return this.signature;
    }
}
