/*
 * Drives a course detail screen for the course id set by init, which must run before refresh.
 * refresh loads the course, then starts the chapter load and the favorite-status load; only a
 * successful chapter load goes on to request the study record. Favorite toggles and study-position
 * updates are one-off actions: the first reports through favoriteResultLiveData, and the second is
 * published on the RxBus instead of going to the repository here.
 */
package com.selberix.jxb.course.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.selberix.jxb.common.util.RxBus;
import com.selberix.jxb.common.util.RxEvent;
import com.selberix.jxb.course.common.rxjava.ScheduleTransformer;
import com.selberix.jxb.course.model.Course;
import com.selberix.jxb.course.model.CourseChapter;
import com.selberix.jxb.course.model.CourseWare;
import com.selberix.jxb.course.model.Resource;
import com.selberix.jxb.course.model.StudyRecord;
import com.selberix.jxb.course.model.StudyRecordDto;
import com.selberix.jxb.course.repository.CourseRepository;

import java.util.List;

public class CourseDetailViewModel extends RefreshViewModel {

  private final MutableLiveData<Resource<Course>> courseLiveData = new MutableLiveData<>();
  private final MutableLiveData<Resource<List<CourseChapter>>> chaptersLiveData = new MutableLiveData<>();
  /**
   * Holds the like flag of the last favorite or unfavorite call that completed;
   * favoriteStatusLiveData instead holds the status read from the repository.
   */
  private final MutableLiveData<Boolean> favoriteResultLiveData = new MutableLiveData<>();
  private final MutableLiveData<StudyRecord> studyRecordLiveData = new MutableLiveData<>();
  private final MutableLiveData<Boolean> favoriteStatusLiveData = new MutableLiveData<>();

  /**
   * Set only by init and read by every repository call here, so skipping init passes a null id to
   * the repository.
   */
  private String courseId;
  private final CourseRepository mCourseRepository = CourseRepository.newInstance();

  @Override public void refresh() {

    mCourseRepository.getCourseDetail(courseId)
        .compose(ScheduleTransformer.applySingle())
        .subscribe(course -> {
          courseLiveData.postValue(Resource.success(course));
          refreshInventory(courseId);
          refreshFavorite(courseId);
        }, handleError());
  }

  private void refreshFavorite(String courseId) {
    mCourseRepository.isFavorite(getUserId(), courseId)
        .compose(ScheduleTransformer.applySingle())
        .subscribe(favoriteStatusLiveData::postValue, handleError());
  }

  private void refreshInventory(String courseId) {
    mCourseRepository.getCourseChapters(courseId)
        .doOnSuccess(courseChapters -> {
          // Adds each chapter's course wares as its sub-items before the list is posted; a chapter
          // with a null ware list gets none.
          for (CourseChapter courseChapter : courseChapters) {
            if (courseChapter.getCourseWares() != null) {
              for (CourseWare courseWare : courseChapter.getCourseWares()) {
                courseChapter.addSubItem(courseWare);
              }
            }
          }
        })
        .compose(ScheduleTransformer.applySingle())
        .subscribe(courseChapters -> {
          chaptersLiveData.postValue(Resource.success(courseChapters));
          refreshStudyRecord();
        }, handleError());
  }

  private void refreshStudyRecord() {
    mCourseRepository.getStudyRecord(courseId, getUserId())
        .compose(ScheduleTransformer.applySingle())
        .subscribe(studyRecord -> {
          // A null record is not posted, so the previous record stays.
          if (studyRecord != null) {
            studyRecordLiveData.postValue(studyRecord);
          }
        }, handleError());
  }

  public void init(String courseId) {
    this.courseId = courseId;
  }

  public LiveData<Resource<Course>> getCourse() {
    return courseLiveData;
  }

  private void refreshVideoUrl(@NonNull Course course) {
  }

  public LiveData<Resource<List<CourseChapter>>> getChapters() {
    return chaptersLiveData;
  }

  public MutableLiveData<Boolean> getFavoriteResult() {
    return favoriteResultLiveData;
  }

  public MutableLiveData<Boolean> getFavoriteStatus() {
    return favoriteStatusLiveData;
  }

  public LiveData<StudyRecord> getStudyRecord() {
    return studyRecordLiveData;
  }

  /**
   * like picks either favorite or removal, and the same flag is posted on completion. On failure
   * the error goes to handleError and favoriteResultLiveData gets nothing.
   */
  public void favoriteCourse(boolean like) {
    (like ? mCourseRepository.favorite(courseId, getUserId())
        : mCourseRepository.removeFavoriteCourse(courseId, getUserId()))
        .compose(ScheduleTransformer.applyCompletable())
        .subscribe(() -> favoriteResultLiveData.postValue(like), handleError());
  }

  public void updateStudyRecord(CourseWare courseWare, long position) {
    // A null course ware is ignored. Otherwise the ware id, the current user id and the position
    // go into a StudyRecordDto, which is posted on the RxBus under this event key.
    if (courseWare != null) {
      StudyRecordDto studyRecord = new StudyRecordDto(courseWare.getId(), getUserId(), position);

      RxBus.getInstance().post(RxEvent.of("xd_event.UPDATE_STUDY_RECORD", studyRecord));
    }
  }
}
