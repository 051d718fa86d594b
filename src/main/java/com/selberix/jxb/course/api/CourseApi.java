/*
 * Declares the Retrofit endpoints of the course service. Every call is a POST that returns an rx
 * Single of an ApiResult envelope. Calls that return data are typed, for example
 * ApiResult<List<Course>>, and fit ApiHandler.create. Calls that only report success use the raw
 * ApiResult and fit ApiHandler.createCompletable. Paged calls take curpage and pagesize, and the
 * search and course-list calls take them as primitive ints, so those two fields are always sent.
 */
package com.selberix.jxb.course.api;

import com.selberix.jxb.course.model.Course;
import com.selberix.jxb.course.model.CourseCategoryDto;
import com.selberix.jxb.course.model.CourseChapter;
import com.selberix.jxb.course.model.FavoriteDto;
import com.selberix.jxb.course.model.Grade;
import com.selberix.jxb.course.model.HomePage;
import com.selberix.jxb.course.model.StudyRecord;
import com.selberix.jxb.course.model.Subject;
import com.selberix.jxb.course.model.TextBookVersion;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Single;

public interface CourseApi {
    /**
     * 获取首页
     */
    @POST("v2/course/common/gethomelist")
    @FormUrlEncoded
    Single<ApiResult<HomePage>> getHomePage(@Field("userid") String userId,
                                           @Field("username") String username,
                                           @Field("schoolid") String schoolId,
                                           @Field("gradeid") String gradeId,
                                           @Field("schooltype") Integer schoolType,
                                           @Field("usertype") Integer userType);

    /**
     * 获取课程类型列表
     */
    @POST("v2/course/common/getcoursetype")
    Single<ApiResult<List<CourseCategoryDto>>> getCourseCategories();

    /**
     * 根据课程类型获取课程列表
     */
    @POST("v2/course/getcourselist")
    @FormUrlEncoded
    Single<ApiResult<List<Course>>> getCourseList(@Field("curpage") int curPage,
                                                 @Field("pagesize") int pageSize,
                                                 @Field("schooltype") Integer schoolType,
                                                 @Field("ordertype") Integer orderType,
                                                 @Field("gradeid") String gradeId,
                                                 @Field("subjectid") String subjectId,
                                                 @Field("versionid") String versionId);

    /**
     * 获取课程详情
     */
    @POST("v2/course/getdetail")
    @FormUrlEncoded
    Single<ApiResult<Course>> getCourseDetail(@Field("courseid") String courseId);

    /**
     * 获取课程目录
     */
    @POST("v2/course/getmenulist")
    @FormUrlEncoded
    Single<ApiResult<List<CourseChapter>>> getCourseChapterList(@Field("courseid") String courseId);

    /**
     * 获取课程附件 (课件)
     */
    @POST("v2/course/play")
    @FormUrlEncoded
    Single<ApiResult> getCourseWareFileUrl(@Field("userid") String userId,
                                          @Field("wareid") String wareId);


    /**
     * 获取学习记录
     */
    @POST("v2/course/browse/getsingle")
    @FormUrlEncoded
    Single<ApiResult<StudyRecord>> getStudyRecord(@Field("courseid") String courseId,
                                                 @Field("userid") String userId);

    /**
     * 更新学习记录
     */
    @POST("v2/course/browse/save")
    @FormUrlEncoded
    Single<ApiResult> updateStudyRecord(@Field("userid") String userId,
                                       @Field("wareid") String wareId,
                                       @Field("playtime") Long playTime);

    /**
     * 获取学习记录列表
     */
    @POST("v2/course/browse/getlist")
    @FormUrlEncoded
    Single<ApiResult<List<StudyRecord>>> getStudyRecordList(@Field("userid") String userId,
                                                           @Field("curpage") Integer curPage,
                                                           @Field("pagesize") Integer pageSize);
    /**
     * 删除学习记录
     */
    @POST("v2/course/browse/delete")
    @FormUrlEncoded
    Single<ApiResult> deleteStudyRecord(@Field("userid") String userId,
                                       @Field("browseid") String browseId);
    /**
     * 判断是课程否被用户收藏
     */
    @POST("v2/course/collect/iscollected")
    @FormUrlEncoded
    Single<ApiResult<FavoriteDto>> isFavorite(@Field("userid") String userId,
                                             @Field("courseid") String courseId);

    /**
     * 获取收藏数
     */
    @POST("v2/course/collect/count")
    @FormUrlEncoded
    Single<ApiResult<FavoriteDto>> getFavoriteCount(@Field("userid") String userId);

    /**
     * 获取收藏列表
     */
    @POST("v2/course/collect/getlist")
    @FormUrlEncoded
    Single<ApiResult<List<Course>>> getFavoriteCourses(@Field("userid") String userId,
                                                      @Field("curpage") Integer curPage,
                                                      @Field("pagesize") Integer pageSize);

    /**
     * 收藏课程
     */
    @POST("v2/course/collect/save")
    @FormUrlEncoded
    Single<ApiResult> favoriteCourse(@Field("courseid") String courseId,
                                    @Field("userid") String userId);

    /**
     * 取消收藏课程
     */
    @POST("v2/course/collect/delete")
    @FormUrlEncoded
    Single<ApiResult> cancelFavoriteCourse(@Field("courseid") String courseId,
                                          @Field("userid") String userId);


    /**
     * 查询学段列表
     */
    @POST("v2/course/data/getgradelist")
    @FormUrlEncoded
    Single<ApiResult<List<Grade>>> getGradeList(@Field("schooltype") Integer schoolType);

    /**
     * 查询出版社列表
     */
    @POST("v2/course/data/getgradelist")
    @FormUrlEncoded
    Single<ApiResult<List<TextBookVersion>>> getTextBookVersionList(@Field("gradeno") Integer gradeNo);

    /**
     * 查询学科列表
     */
    @POST("v2/course/data/getsubjectlist")
    @FormUrlEncoded
    Single<ApiResult<List<Subject>>> getSubjectList(@Field("schooltype") Integer schoolType);

    /**
     * 搜索课程
     */
    @POST("v2/course/search")
    @FormUrlEncoded
    Single<ApiResult<List<Course>>> searchCourses(@Field("searchkey") String searchKey,
                                                 @Field("curpage") int curPage,
                                                 @Field("pagesize") int pageSize);
}
