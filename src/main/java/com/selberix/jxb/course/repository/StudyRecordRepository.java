/*
 * Pages through a user's study records. getStudyRecords reads page and size from the Pagination
 * and maps the CourseApi response through ApiHandler into the record list. Instances come only
 * from newInstance, and each one takes its CourseApi from CoreFactory when it is built.
 */
package com.selberix.jxb.course.repository;

import com.selberix.jxb.course.api.ApiHandler;
import com.selberix.jxb.course.api.CourseApi;
import com.selberix.jxb.course.factory.CoreFactory;
import com.selberix.jxb.course.model.Pagination;
import com.selberix.jxb.course.model.StudyRecord;

import java.util.List;

import rx.Single;

/**
 * <p> 课程学习记录 </p>
 *
 */
public class StudyRecordRepository {

    private final CourseApi mCourseApi;

    private StudyRecordRepository() {
        this.mCourseApi = CoreFactory.getCourseApi();
    }

    public static StudyRecordRepository newInstance() {
        return new StudyRecordRepository();
    }

    /**
     * 获取课程学习记录列表
     * @param userId
     * @param pagination
     * @return
     */
    public Single<List<StudyRecord>> getStudyRecords(String userId, Pagination pagination) {
        return mCourseApi.getStudyRecordList(userId, pagination.getPage(), pagination.getSize())
                .map(ApiHandler.create());
    }
}
