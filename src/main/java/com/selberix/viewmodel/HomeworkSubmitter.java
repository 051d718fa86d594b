/*
 * Holds a homework being composed (selected classes, texts, audio path and signatures) and sends
 * it through the teacher data interface. With no photos and no audio it sends at once with an
 * empty file list. Otherwise it compresses the photos, concatenates the uploads of the photos and
 * then the audio through QiniuUploader, and collects the returned names. Only after every upload
 * finishes does it send the homework with those files. Selected classes are cleared after a
 * successful send.
 */
package com.selberix.viewmodel;

import android.text.TextUtils;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.helper.QiniuUploader;
import com.selberix.model.ClassModel;
import com.selberix.model.FileModel;
import com.selberix.model.PhotoInfo;
import com.selberix.model.SignaturesModel;
import com.selberix.model.SubjectModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.ImageCompressor;
import com.selberix.utils.StringUtils2;
import com.cytaza.binding.core.ObservableProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeworkSubmitter extends UserViewModel implements Serializable {

    /**
     * This field is static, so every instance shares one selection, created only by the first
     * constructor call and cleared for all instances by a successful send. Being static, it is not
     * part of the serialized state. getSelectedClasses returns the list itself, so callers select
     * classes by adding to it.
     */
    private static List<ClassModel> selectedClasses;
    public SignaturesModel signatures;

    private List<SubjectModel> subjects;

    /**
     * The constructor emits an empty string into each of the three text properties, so each holds
     * "" until the user edits it.
     */
    public ObservableProperty<String> homeworkTitle = ObservableProperty.create();
    public ObservableProperty<String> homeworkNote = ObservableProperty.create();
    public ObservableProperty<String> homeworkRemark = ObservableProperty.create();

    private String audioPath;


    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public HomeworkSubmitter() {
        if (selectedClasses == null) {
            selectedClasses = new ArrayList<>();
        }

        homeworkRemark.emit("");
        homeworkTitle.emit("");
        homeworkNote.emit("");

        subjects = new ArrayList<>();
    }

//发送作业
    public Observable<Object> submitHomework(List<PhotoInfo> photoList, String content) {
        // Builds a comma-separated id string. For class ids 3 and 7 the loop gives "3,7," and the
        // trim below leaves "3,7". With no selected class the string stays empty.
        String classIds = "";
        for (ClassModel classModel : selectedClasses) {
            classIds += classModel.getClassid() + ",";
        }
            //去除所选班级最后的逗号
        if (classIds.endsWith(",")) {
            classIds = classIds.substring(0, classIds.length() - 1);
        }

        // photoList must be non-null. An empty list together with an empty audio path takes the
        // direct send with no files. Any photo, or a non-empty audio path, goes through the upload
        // chain.
        if (photoList.size() <= 0 && TextUtils.isEmpty(audioPath)) {
            return userDataService.getTeacherDataInterface()
                    .sendHomework(classIds, content, homeworkRemark.getValue(), homeworkNote.getValue(), new ArrayList<>())
                    .doOnNext((Action1<Object>) resp -> selectedClasses.clear()
                    );
        } else {
            // The lambdas below capture files and finalClassIds, so both must be effectively
            // final. The upload callbacks fill files before the send at completion reads it.
            List<FileModel> files = new ArrayList<>();
            String finalClassIds = classIds;
            // Compression, upload and send start only when the returned observable is subscribed.
            // The subscriber then gets either one send response followed by completion, or the
            // first error from any stage.
            return Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
                // Compression runs on an io thread. Its single "done" item starts the upload
                // chain, and a compression error is forwarded to the outer subscriber.
                compressAndUpload(photoList)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe((Action1<Object>) resp -> {
                            // The chain starts with an upload-token request and concatenates one
                            // upload per photo, then the audio. Results therefore arrive in that
                            // order, and the first failure ends the chain.
                            Observable<Object> uploadTokenObs = userDataService.getCommonDataInterface().getUploadToken();
                            for (PhotoInfo photoInfo : photoList) {
                                // This path must match the one compressAndUpload writes: imagesDir
                                // plus the list index, "_" and the name after the last slash. For example,
                                // "/sdcard/DCIM/a.jpg" at index 0 becomes imagesDir + "0_a.jpg".
                                String fileName = AppConstants.imagesDir + photoList.indexOf(photoInfo) + "_" + photoInfo.getPath_absolute().substring(photoInfo.getPath_absolute().lastIndexOf("/") + 1, photoInfo.getPath_absolute().length());
                                String filePath = fileName;
                                uploadTokenObs = uploadTokenObs.concatWith(QiniuUploader.INSTANCE.uploadFile(filePath));
                            }
                            if (!StringUtils2.isEmpty(audioPath)) {
                                if (uploadTokenObs == null) {
                                    uploadTokenObs = userDataService.getCommonDataInterface().getUploadToken();
                                }
                                DebugLog.logWithTag("audioPath---->", audioPath);
                                uploadTokenObs = uploadTokenObs.concatWith(QiniuUploader.INSTANCE.uploadFile(audioPath));
                            }
                            DebugLog.logWithTag("compressImage", "************************");

                            // Results are observed on the main thread, so the file list is filled
                            // and the final send is started from there.
                            uploadTokenObs
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .unsubscribeOn(Schedulers.io())
                                    .subscribe(
                                            // 上传图片成功
                                            uploadResp -> {
                                                DebugLog.logWithTag("上传作业图片", uploadResp.toString());
                                                // Only string results other than "done" are kept as
                                                // uploaded files: the photos as pictures (1), the
                                                // audio uploaded after them as voice (0).
                                                if (uploadResp instanceof String) {
                                                    if (!uploadResp.equals("done")) {
                                                        // Example with two photos: the first two kept names
                                                        // get type 1. Once files.size() reaches 2, the next
                                                        // name, the audio's, gets 0. This relies on exactly
                                                        // one kept string per photo arriving before the
                                                        // audio's.
                                                        FileModel file = new FileModel((String) uploadResp, files.size() == photoList.size() ? 0 : 1);
                                                        files.add(file);
                                                    }
                                                }
                                            },
                                            // 上传图片失败
                                            error -> subscriber.onError(error),
                                            // 图片上传完毕
                                            () -> {
                                                 // Remark and note are read only at completion, after
                                                 // all uploads, rather than when submitHomework was
                                                 // called.
                                                 String remark = StringUtils2.valueOf(homeworkRemark);
                                                 String note = StringUtils2.valueOf(homeworkNote);

                                                // On this path the content is trimmed, and files holds
                                                // every name collected above.
                                                userDataService.getTeacherDataInterface()
                                                        .sendHomework(finalClassIds, content.trim(), remark, note, files)
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .unsubscribeOn(Schedulers.io())
                                                        .subscribe(sendResp -> {
                                                            // The shared selection is cleared only on a
                                                            // successful send, so after a failure at any stage
                                                            // the selected classes remain.
                                                            selectedClasses.clear();
                                                            subscriber.onNext(sendResp);
                                                            subscriber.onCompleted();
                                                        }, error -> {
                                                            subscriber.onError(error);
                                                        });

                                            }
                                    );
                        }, error -> subscriber.onError(error));
            });
        }
    }

    /**
     * Compresses each photo into imagesDir under its list index and file name, then emits the single
     * value "done". Photos with the same name in different folders map to different targets.
     */
    private Observable<Object> compressAndUpload(List<PhotoInfo> photoList) {
        return Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
            List<PhotoInfo> references = photoList;
            for (PhotoInfo reference : references) {
                String fileName = AppConstants.imagesDir + references.indexOf(reference) + "_" + reference.getPath_absolute().substring(reference.getPath_absolute().lastIndexOf("/") + 1, reference.getPath_absolute().length());
                String filePath = fileName;
                // Runs synchronously on the subscribing thread, which in submitHomework is an io
                // thread. Compressing a large list therefore delays the "done" item.
                ImageCompressor.compressImage(reference.getPath_absolute(), filePath);
            }
            DebugLog.logWithTag("compressImage", "----------------------------");
            // With an empty photo list, for example an audio-only homework, "done" is emitted at
            // once.
            subscriber.onNext("done");
            subscriber.onCompleted();
        });
    }

//获取当前所选班级
    public List<ClassModel> getSelectedClasses() {
        return selectedClasses;
    }


    //加载小尾巴
    public Observable<Object> loadSignatures() {
        return userDataService.getTeacherDataInterface().getSignatures()
                .doOnNext(
                        (Action1<Object>) userRes -> {
                            // signatures is replaced on each response and stays null until the
                            // first load delivers.
                            signatures = (SignaturesModel) userRes;
                        }
                );
    }

    public SignaturesModel getSignatures() {
        return signatures;
    }

    //获取登录老师的所有班级
    public List<ClassModel> getLoginUserClasses() {
        // Reads the login user's classes on every call instead of keeping its own copy.
        return userDataService.getLoginUser().getClasslists();
    }

}
