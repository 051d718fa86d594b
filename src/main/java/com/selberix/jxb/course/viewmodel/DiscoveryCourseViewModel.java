/*
 * Builds the course home page for the current user. refresh sends the user's id, name, school,
 * grade and type to getHomePage. It then sorts the returned recommendation groups, gives each one
 * an icon and a title by its school type, and collects the titles as the page's anchors before the
 * page is posted.
 */
package com.selberix.jxb.course.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.selberix.jxb.common.user.UserInfo2;
import com.selberix.jxb.course.R;
import com.selberix.jxb.course.common.rxjava.ScheduleTransformer;
import com.selberix.jxb.course.model.HomePage;
import com.selberix.jxb.course.model.RecommendCourseGroup;
import com.selberix.jxb.course.model.Resource;
import com.selberix.jxb.course.model.SchoolType;
import com.selberix.jxb.course.repository.CourseRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoveryCourseViewModel extends RefreshViewModel {
  private String mSearchHint;
  private MutableLiveData<Resource<HomePage>> homePageLiveData = new MutableLiveData<>();
  /**
   * Icon and title per school type. A school type missing from TITLES gets a null title, which is
   * still added as an anchor.
   */
  private static Map<SchoolType, Integer> ICONS = new HashMap<>(4);
  private static Map<SchoolType, String> TITLES = new HashMap<>(4);

  static {
    ICONS.put(SchoolType.All, R.drawable.ic_recommend_high_quality);
    ICONS.put(SchoolType.Primary, R.drawable.ic_recommend_primary_course);
    ICONS.put(SchoolType.Junior, R.drawable.ic_recommend_junior_course);
    ICONS.put(SchoolType.Senior, R.drawable.ic_recommend_senior_course);

    TITLES.put(SchoolType.All, "精品课程");
    TITLES.put(SchoolType.Senior, "高中课程");
    TITLES.put(SchoolType.Junior, "初中课程");
    TITLES.put(SchoolType.Primary, "小学课程");
  }

  final private CourseRepository mCourseRepository = CourseRepository.newInstance();

  public DiscoveryCourseViewModel() {
    super();
  }

  @Override
  public void refresh() {
    // Without a current user (getUser returns null) the refresh ends as an error.
    UserInfo2 user = getUser();
    if (user == null) {
      notifyRefreshError();
      return;
    }
    mCourseRepository.getHomePage(user.getUserId(), user.getUsername(),
        user.getSchoolId(), user.getGradeId(), null, user.getUserType())
        .doOnSuccess(homePage -> {
          // Runs on success before the page is posted, so observers only see sorted, labelled
          // groups; the sort uses the groups' own natural ordering.
          List<String> anchors = new ArrayList<>();
          // With no groups, the anchors list stays empty rather than null.
          if (homePage.getGroups() != null) {
            Collections.sort(homePage.getGroups());
            for (RecommendCourseGroup group : homePage.getGroups()) {
              group.setIcon(ICONS.get(group.getSchoolType()));
              group.setTitle(TITLES.get(group.getSchoolType()));
              anchors.add(group.getTitle());
            }
          }
          homePage.setAnchors(anchors);
        })
        .compose(ScheduleTransformer.applySingle())
        .subscribe(homePage -> {
          // Refresh success is signalled before the page is posted; errors go to the base class's
          // handleError.
          notifyRefreshSuccess();
          homePageLiveData.postValue(Resource.success(homePage));
        }, handleError());
  }

  public LiveData<Resource<HomePage>> getHomePage() {
    return homePageLiveData;
  }
}
