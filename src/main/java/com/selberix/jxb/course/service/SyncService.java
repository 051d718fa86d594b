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

/**
 * Background service that sends study-record events posted on RxBus to the server; onBind returns
 * null, so it cannot be bound.
 */
public class SyncService extends Service {

    private CourseRepository mCourseRepository;

    private Subscription subscribe1,subscribe2;

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    private void init() {
        mCourseRepository = CourseRepository.newInstance();
        // Listens from onCreate until onDestroy; only StudyRecordDto events on this key reach
        // updateStudyRecord.
        subscribe1 = RxBus.getInstance().toObservable("xd_event.UPDATE_STUDY_RECORD",StudyRecordDto.class)
                .subscribe(dto -> {
                    updateStudyRecord(dto);
                });
    }

    private void updateStudyRecord(StudyRecordDto dto) {
        // Each event overwrites subscribe2, so onDestroy unsubscribes only the latest upload.
        // Completion needs no handling, so its callback is empty.
        subscribe2 = mCourseRepository.updateStudyRecord(dto)
                .subscribeOn(Schedulers.io())
                .subscribe(()->{}, Throwable::printStackTrace);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(subscribe1 != null){
            subscribe1.unsubscribe();
        }
        if(subscribe2 != null){
            subscribe2.unsubscribe();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
