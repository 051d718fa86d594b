/*
 * Loads the current user's study records page by page from StudyRecordRepository and publishes
 * them through LiveData as a Resource.
 */
package com.selberix.jxb.course.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.selberix.jxb.course.common.rxjava.ScheduleTransformer;
import com.selberix.jxb.course.model.Pagination;
import com.selberix.jxb.course.model.Resource;
import com.selberix.jxb.course.model.StudyRecord;
import com.selberix.jxb.course.repository.StudyRecordRepository;

import java.util.List;

public class StudyRecordViewModel extends PageViewModel {

    private final MutableLiveData<Resource<List<StudyRecord>>> mStudyRecordLiveData;
    private StudyRecordRepository mStudyRecordRepository;

    /**
     * Both fields are created here, one repository per view model.
     */
    public StudyRecordViewModel() {
        mStudyRecordLiveData = new MutableLiveData<>();
        mStudyRecordRepository = StudyRecordRepository.newInstance();
    }

    public LiveData<Resource<List<StudyRecord>>> getStudyRecords() {
        return mStudyRecordLiveData;
    }

    @Override
    protected void loadData(Pagination pagination) {
        // The page comes from getPagination() rather than from the pagination argument. On
        // success, loadSuccess() runs before the list is posted, and failures go to handleError
        // with the same LiveData.
        mStudyRecordRepository.getStudyRecords(getUserId(),getPagination())
                .compose(ScheduleTransformer.applySingle())
                .subscribe(list -> {
                    loadSuccess();
                    mStudyRecordLiveData.postValue(Resource.success(list));
                },handleError(mStudyRecordLiveData));
    }
}
