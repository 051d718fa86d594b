/*
 * Pages through courses filtered by school type, grade and subject, which init must set before the
 * first load. PageViewModel supplies the Pagination for each loadData call. On success the page is
 * committed through loadSuccess and then the courses are posted; on failure PageViewModel's
 * handleError posts an error Resource.
 */
package com.selberix.jxb.course.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.selberix.jxb.course.common.rxjava.ScheduleTransformer;
import com.selberix.jxb.course.model.Course;
import com.selberix.jxb.course.model.Pagination;
import com.selberix.jxb.course.model.Resource;
import com.selberix.jxb.course.model.SchoolType;
import com.selberix.jxb.course.repository.CourseRepository;

import java.util.List;

public class CourseListViewModel extends PageViewModel {

  private final MutableLiveData<Resource<List<Course>>> mCoursesLiveData = new MutableLiveData<>();
  private SchoolType schoolType;
  private String gradeId, subjectId;
  private final CourseRepository mCourseRepository = CourseRepository.newInstance();

  public LiveData<Resource<List<Course>>> getCourses() {
    return mCoursesLiveData;
  }

  @Override protected void loadData(Pagination pagination) {
    mCourseRepository.getFilterCourses(schoolType, gradeId, subjectId, pagination)
        .compose(ScheduleTransformer.applySingle())
        .subscribe(courses -> {
          // Commits the page before posting, so the pagination state already points at this page
          // when observers get the courses.
          loadSuccess();
          mCoursesLiveData.postValue(Resource.success(courses));
        }, handleError(mCoursesLiveData));
  }

  public void init(SchoolType schoolType, String gradeId, String subjectId) {
    this.schoolType = schoolType;
    this.gradeId = gradeId;
    this.subjectId = subjectId;
  }
}
