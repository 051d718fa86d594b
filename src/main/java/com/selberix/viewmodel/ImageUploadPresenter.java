/*
 * Works on one class id fixed at construction. fetchFileUrl reads that class's timetable and
 * uploadImage replaces it, and both update the fileUrl that getFileUrl returns.
 */
package com.selberix.viewmodel;

import android.net.Uri;

import com.selberix.base.UserViewModel;
import com.selberix.helper.QiniuUploader;
import com.selberix.model.FileModel;
import com.selberix.utils.StringUtils2;

import rx.Observable;

/**
 * 老师端：班级课程表的获取与上传
 */
public class ImageUploadPresenter extends UserViewModel {

    private String classId;

    // 课程表图片地址，没有课程表时为 null
    private String fileUrl;

    public ImageUploadPresenter(String classId) {
        this.classId = classId;
    }

    public Observable<Object> fetchFileUrl() {
        return userDataService.getTeacherDataInterface().getClassTimetable(classId).doOnNext(o -> {
            FileModel fileModel = (FileModel) o;
            // A null model and an empty URL both store null.
            fileUrl = fileModel == null || StringUtils2.isEmpty(fileModel.getFileurl()) ? null : fileModel.getFileurl();
        });
    }

    /**
     * 先取上传凭证，再把压缩后的图片 fileName 上传到七牛，最后把图片地址提交为该班的课程表。
     * photoUri 是同一文件，只供界面显示
     */
    public Observable<Object> uploadImage(String fileName, Uri photoUri) {
        Observable<Object> uploadToken = userDataService.getCommonDataInterface().getUploadToken();
        // The token's value is not used; only its emission starts the upload. fileUrl changes only
        // after the server accepts the timetable, so a failed submission keeps the old URL.
        return uploadToken
                .flatMap(token -> QiniuUploader.INSTANCE.uploadPicture(fileName))
                .flatMap(url -> userDataService.getTeacherDataInterface()
                        .uploadTimetable(classId, (String) url)
                        .doOnNext(o -> fileUrl = (String) url));
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
