/*
 * Pages through the current user's favorite courses and lets one be removed. Each loaded page is
 * posted together with whether it is the first page. A successful removal drops the course from
 * the bound page adapter and posts a toast.
 */
package com.selberix.jxb.course.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.selberix.jxb.course.common.rxjava.ScheduleTransformer;
import com.selberix.jxb.course.model.Course;
import com.selberix.jxb.course.model.Pagination;
import com.selberix.jxb.course.model.Resource;
import com.selberix.jxb.course.repository.CourseRepository;

import java.util.List;

public class FavoriteCourseViewModel extends PageViewModel {

  private final MutableLiveData<Resource<List<Course>>> favoriteCoursesLiveData = new MutableLiveData<>();
  private final CourseRepository mCourseRepository = CourseRepository.newInstance();

  public FavoriteCourseViewModel() {
    super();
  }

  public LiveData<Resource<List<Course>>> getFavoriteCourses() {
    return favoriteCoursesLiveData;
  }

  @Override
  protected void loadData(Pagination pagination) {
    mCourseRepository.getFavoriteCourses(getUserId(), pagination)
        .compose(ScheduleTransformer.applySingle())
        .subscribe(courses -> {
          loadSuccess();
          // The isFirst flag travels with the page, so the first page can be told apart from later
          // ones.
          favoriteCoursesLiveData.postValue(Resource.success(courses, pagination.isFirst()));
        }, handleError(favoriteCoursesLiveData));
  }

  public void removeFavoriteCourse(Course course) {
    // The adapter item is removed only after the repository call completes, and a failure leaves
    // the list as it is.
    mCourseRepository.removeFavoriteCourse(course.getId(), getUserId())
        .compose(ScheduleTransformer.applyCompletable())
        .subscribe(() -> {
          removeItem(course);
          toastLiveData.postValue("取消收藏");
        }, handleError());
  }

}
