/*
 * Gathers course data access in one class. Most methods wrap a CourseApi call and map the response
 * through ApiHandler, either into its payload or, for write calls, into a Completable. Search
 * history is instead kept in the local AppDatabase. Instances come only from newInstance, which
 * takes both dependencies from CoreFactory. The search-history methods do their DAO work inside
 * create blocks, so it runs only on subscription and on the subscribing thread.
 */
package com.selberix.jxb.course.repository;

import com.selberix.jxb.course.api.ApiHandler;
import com.selberix.jxb.course.api.CourseApi;
import com.selberix.jxb.course.database.AppDatabase;
import com.selberix.jxb.course.factory.CoreFactory;
import com.selberix.jxb.course.model.Course;
import com.selberix.jxb.course.model.CourseCategoryDto;
import com.selberix.jxb.course.model.CourseChapter;
import com.selberix.jxb.course.model.FavoriteDto;
import com.selberix.jxb.course.model.Grade;
import com.selberix.jxb.course.model.HomePage;
import com.selberix.jxb.course.model.Pagination;
import com.selberix.jxb.course.model.SchoolType;
import com.selberix.jxb.course.model.SearchHistory;
import com.selberix.jxb.course.model.StudyRecord;
import com.selberix.jxb.course.model.StudyRecordDto;
import com.selberix.jxb.course.model.Subject;

import java.util.ArrayList;
import java.util.List;

import rx.Completable;
import rx.Single;

/**
 * @description 体验中心核心课程数据仓库
 */
public class CourseRepository {

    private final CourseApi mCourseApi;
    private final AppDatabase mDatabase;

    /**
     * Private, so newInstance is the only way to build a repository; the constructor just stores
     * the two dependencies.
     */
    private CourseRepository(CourseApi mCourseApi,AppDatabase database) {
        this.mCourseApi = mCourseApi;
        this.mDatabase = database;
    }

    public static CourseRepository newInstance() {
        return new CourseRepository(CoreFactory.getCourseApi(),CoreFactory.getAppDatabase());
    }

    /**
     * 获取推荐课程
     */
    public Single<List<Course>> getRecommendCourse(SchoolType schoolType, int size) {
        // Always asks for page 1 with the given size and filters only by school type. The fourth
        // argument is fixed at 0, as in getFilterCourses. Unlike getFilterCourses, schoolType must
        // be non-null because value() is called on it directly.
        return mCourseApi.getCourseList(1, size, schoolType.value(), 0, null, null, null)
                .map(ApiHandler.create());
    }

    //====================自由学课程接口========================================================

    /**
     * 获取学段列表接口
     * @param schoolType
     * @return
     */
    public Single<List<Grade>> getGradeList(Integer schoolType){
        return mCourseApi.getGradeList(schoolType).map(ApiHandler.create());
    }

    /**
     * 获取学科列表接口
     * @param schoolType
     * @return
     */
    public Single<List<Subject>> getSubjectList(Integer schoolType) {
        return mCourseApi.getSubjectList(schoolType).map(ApiHandler.create());
    }

    /**
     * 搜索课程
     * @param keyword
     * @param pagination
     * @return
     */
    public Single<List<Course>> searchCourses(String keyword,Pagination pagination){
        // Page and size are read from pagination when this method is called, not when the Single
        // is subscribed, so later changes to the same Pagination object do not affect this
        // request.
        return mCourseApi.searchCourses(keyword,pagination.getPage(),pagination.getSize()).map(ApiHandler.create());
    }

    /**
     * 保存用户搜索历史记录
     * @param userId
     * @param query
     * @return
     */
    public Completable saveSearchHistory(String userId,String query){
        // Acts as an upsert keyed on userId and query. A repeated search keeps its single row and
        // only has updateTime refreshed, while a new search inserts a row.
        return Completable.create(s -> {
            // A single clock read feeds both fields, so a newly inserted row has identical
            // createTime and updateTime.
            long now = System.currentTimeMillis();
            SearchHistory target = mDatabase.searchHistoryDao().findByQuery(userId,query);
            if(target != null){
                target.setUpdateTime(now);
                mDatabase.searchHistoryDao().update(target);
            } else {
                SearchHistory history = new SearchHistory();
                history.setUserId(userId);
                history.setQuery(query);
                history.setCreateTime(now);
                history.setUpdateTime(now);
                mDatabase.searchHistoryDao().insert(history);
            }
            s.onCompleted();
        });
    }

    /**
     * 获取用户搜索历史记录
     * @param userId
     * @param size
     * @return
     */
    public Single<List<SearchHistory>> getSearchHistory(String userId, int size){
        return Single.create(subscriber -> {
            List<SearchHistory> rtn = mDatabase.searchHistoryDao().find(userId,size);
            // A null DAO result is replaced with an empty list, so subscribers receive a list
            // rather than null.
            subscriber.onSuccess((rtn == null ? new ArrayList<SearchHistory>(0) : rtn));
        });
    }

    /**
     * 清除用户搜索记录
     * @return
     */
    public Completable clearSearchHistory(){
        return Completable.create(s -> {
            // No user id reaches the DAO here, unlike saveSearchHistory and getSearchHistory,
            // which both pass one.
            mDatabase.searchHistoryDao().deleteAll();
            s.onCompleted();
        });
    }

    /**
     * 获取课程信息
     * @param courseId
     * @return
     */
    public Single<Course> getCourseDetail(String courseId){
        return mCourseApi.getCourseDetail(courseId).map(ApiHandler.create());
    }

    public Single<List<CourseChapter>> getCourseChapters(String courseId){
        return mCourseApi.getCourseChapterList(courseId).map(ApiHandler.create());
    }

    //-----------------------课程收藏相关接口-------------------------------------------------------
    public Completable favorite(String courseId,String userId){
        // flatMapCompletable with ApiHandler.createCompletable reduces the response to completion
        // or an error; callers get no payload.
        return mCourseApi.favoriteCourse(courseId, userId)
                .flatMapCompletable(ApiHandler.createCompletable());
    }

    public Completable removeFavoriteCourse(String courseId,String userId){
        return mCourseApi.cancelFavoriteCourse(courseId,userId)
                .flatMapCompletable(ApiHandler.createCompletable());
    }

    /**
     * 收藏列表
     * @param userId
     * @param pagination
     * @return
     */
    public Single<List<Course>> getFavoriteCourses(String userId,Pagination pagination){
        return mCourseApi.getFavoriteCourses(userId,pagination.getPage(),pagination.getSize())
                .map(ApiHandler.create());
    }

    /**
     * 帅选查询课程列表
     * @param schoolType
     * @param gradeId
     * @param subjectId
     * @return
     */
    public Single<List<Course>> getFilterCourses(SchoolType schoolType, String gradeId, String subjectId, Pagination pagination) {
        // A null schoolType is allowed here and is sent as null. gradeId and subjectId pass
        // straight through, so null leaves that filter out of the call as given.
        return mCourseApi.getCourseList(pagination.getPage(), pagination.getSize(), schoolType == null ? null : schoolType.value(), 0, gradeId, subjectId, null)
                .map(ApiHandler.create());
    }

    /**
     * 获取课程主页信息
     * @param userId
     * @param username
     * @param schoolId
     * @param gradeId
     * @param schoolType
     * @param userType
     * @return
     */
    public Single<HomePage> getHomePage(String userId,String username, String schoolId,
                                            String gradeId, Integer schoolType, Integer userType) {

        // All six values are forwarded unchanged; this method adds no defaults or checks.
        return mCourseApi.getHomePage(userId,username, schoolId, gradeId,schoolType, userType)
                .map(ApiHandler.create());
    }

    /**
     * 是否收藏
     * @param courseId
     * @return
     */
    public Single<Boolean> isFavorite(String userId,String courseId){
        // After ApiHandler unwraps the response, only the favorite flag of FavoriteDto is kept.
        // getFavoriteCount reads the same DTO type for its count.
        return mCourseApi.isFavorite(userId,courseId)
                .map(ApiHandler.create())
                .map(FavoriteDto::isFavorite);
    }

    /**
     * 收藏数量
     * @param userId
     * @return
     */
    public  Single<Integer> getFavoriteCount(String userId){
        return mCourseApi.getFavoriteCount(userId)
                .map(ApiHandler.create())
                .map(FavoriteDto::getCount);
    }

    /**
     * 更新视频或资源播放记录
     * @return
     */
    public Completable updateStudyRecord(StudyRecordDto studyRecordDto){
        // Only the user id, ware id and play time are taken from the DTO. SyncService calls this
        // method for each study-record event posted on its bus topic.
        return mCourseApi.updateStudyRecord(studyRecordDto.getUserId(),studyRecordDto.getWareId(),studyRecordDto.getPlayTime())
                .flatMapCompletable(ApiHandler.createCompletable());
    }

    /**
     * 获取课程最心播放记录
     * @param courseId
     * @param userId
     * @return
     */
    public Single<StudyRecord> getStudyRecord(String courseId,String userId){
        // Arguments go to the API in courseId, userId order, which is the reverse of isFavorite's
        // parameter order.
        return mCourseApi.getStudyRecord(courseId,userId)
                .map(ApiHandler.create());
    }

    /**
     * 获取所有课程标签
     * @return
     */
    public Single<List<CourseCategoryDto>> getCourseCategories() {
        return mCourseApi.getCourseCategories()
                .map(ApiHandler.create());
    }

}
