/*
 * Builds purchased-course pages locally. Each loadData call waits one second, then creates courses
 * with ids from a counter shared by all calls, and posts them with the page's first-page flag.
 */
package com.selberix.jxb.course.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.selberix.jxb.course.common.rxjava.ScheduleTransformer;
import com.selberix.jxb.course.model.Course;
import com.selberix.jxb.course.model.Pagination;
import com.selberix.jxb.course.model.Resource;
import com.selberix.jxb.course.repository.CourseRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;

public class PurchasedCourseViewModel extends PageViewModel {

  private MutableLiveData<Resource<List<Course>>> purchasedCoursesLiveData = new MutableLiveData<>();
  private AtomicInteger index = new AtomicInteger();
  private final CourseRepository mCourseRepository = CourseRepository.newInstance();

  public PurchasedCourseViewModel() {
    super();
  }

  public LiveData<Resource<List<Course>>> getPurchasedCourses() {
    return purchasedCoursesLiveData;
  }

  @Override protected void loadData(Pagination pagination) {
    Observable.timer(1000L, TimeUnit.MILLISECONDS)
        .compose(ScheduleTransformer.applyObservable())
        .subscribe(s -> {
          List<Course> items = new ArrayList<>();
          // The counter sets the page size: 15 until 30 ids have been issued, then 10. For
          // example, pages hold ids 1–15, 16–30, then 31–40.
          int c = index.get() >= 30 ? 10 : 15;
          for (int i = 0; i < c; i++) {
            Course course = new Course();
            course.setId(String.valueOf(index.incrementAndGet()));
            items.add(course);
          }
          purchasedCoursesLiveData.postValue(Resource.success(items, pagination.isFirst()));
          // Only a first-page load signals refresh success; later pages just post their items.
          if (pagination.isFirst()) {
            notifyRefreshSuccess();
          }
        });
  }
}
