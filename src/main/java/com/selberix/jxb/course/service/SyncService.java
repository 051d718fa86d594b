/*
 * Uploads study records in the background. On creation it subscribes to an RxBus topic, and each
 * StudyRecordDto posted there starts an upload through CourseRepository on the io scheduler.
 * Upload errors are only printed, so a failed record is not sent again. onDestroy unsubscribes the
 * bus listener and the latest upload. onBind returns null, so the service can be started but not
 * bound.
 */
package com.selberix.jxb.course.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.selberix.jxb.common.util.RxBus;
import com.selberix.jxb.course.model.StudyRecordDto;
import com.selberix.jxb.course.repository.CourseRepository;

import rx.Subscription;
import rx.schedulers.Schedulers;

public class SyncService extends Service {

    private CourseRepository mCourseRepository;

    private Subscription recordEventSubscription,uploadSubscription;

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    private void init() {
        mCourseRepository = CourseRepository.newInstance();
        // Publishers must post a StudyRecordDto under this exact key for an upload to start.
        recordEventSubscription = RxBus.getInstance().toObservable("xd_event.UPDATE_STUDY_RECORD",StudyRecordDto.class)
                .subscribe(dto -> {
                    updateStudyRecord(dto);
                });
    }

    private void updateStudyRecord(StudyRecordDto dto) {
        // Each event overwrites uploadSubscription, so onDestroy unsubscribes only the latest upload.
        // Completion needs no handling, so its callback is empty.
        uploadSubscription = mCourseRepository.updateStudyRecord(dto)
                .subscribeOn(Schedulers.io())
                .subscribe(()->{}, Throwable::printStackTrace);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(recordEventSubscription != null){
            recordEventSubscription.unsubscribe();
        }
        if(uploadSubscription != null){
            uploadSubscription.unsubscribe();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
