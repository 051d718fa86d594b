/*
 * Loads the current child's class timetable and keeps its image URL for getFileUrl. The field is
 * only set as the loaded item passes doOnNext, so it is null before any load.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.FileModel;
import com.selberix.utils.StringUtils2;

import rx.Observable;

/**
 * 家长端：当前孩子所在班级的课程表
 */
public class FileUrlPresenter extends UserViewModel {

    // 课程表图片地址，没有课程表时为 null
    private String fileUrl;

    public Observable<Object> loadFileUrl() {
        return userDataService.getChildrenDataInterface().getClassTimetable().doOnNext(o -> {
            FileModel fileModel = (FileModel) o;
            // A null model and an empty URL both count as no timetable.
            fileUrl = fileModel == null || StringUtils2.isEmpty(fileModel.getFileurl()) ? null : fileModel.getFileurl();
        });
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
