/*
 * Loads course categories on refresh, makes a menu entry for each category whose school type has a
 * display name, and caches every category's tag groups by school type. loadCourseTag answers only
 * from that cache, so it needs a refresh to have completed first. The menu and the tag groups go
 * out through two separate LiveData streams.
 */
package com.selberix.jxb.course.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.util.Log;
import android.util.SparseArray;

import com.selberix.jxb.course.common.rxjava.ScheduleTransformer;
import com.selberix.jxb.course.model.CourseCategoryDto;
import com.selberix.jxb.course.model.CourseCategoryItem;
import com.selberix.jxb.course.model.CourseTag;
import com.selberix.jxb.course.model.CourseTagGroup;
import com.selberix.jxb.course.model.Resource;
import com.selberix.jxb.course.repository.CourseRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseCategoryViewModel extends RefreshViewModel {
  public static final String TAG = "CourseCategoryViewModel";
  private final MutableLiveData<Resource<List<CourseCategoryItem>>> mCategoryMenuLiveData = new MutableLiveData<>();
  private final MutableLiveData<Resource<List<CourseTagGroup>>> mCourseTagGroupsLiveData = new MutableLiveData<>();
  /**
   * Tag groups keyed by school type and filled by processData. A later refresh overwrites entries
   * with the same key but keeps keys missing from the new response.
   */
  private final SparseArray<List<CourseTagGroup>> store = new SparseArray<>();
  /**
   * Display names for school types 2, 3 and 4; any other school type gets a null name and stays
   * out of the menu.
   */
  private static Map<Integer, String> NAMES = new HashMap<>();

  static {
    NAMES.put(2, "小学课程");
    NAMES.put(3, "初中课程");
    NAMES.put(4, "高中课程");
  }

  private final CourseRepository mCourseRepository = CourseRepository.newInstance();

  public LiveData<Resource<List<CourseCategoryItem>>> getCategoryMenusLiveData() {
    return mCategoryMenuLiveData;
  }

  public LiveData<Resource<List<CourseTagGroup>>> getCourseTagGroupsLiveData() {
    return mCourseTagGroupsLiveData;
  }

  @Override public void refresh() {
    notifyRefreshStart();
    mCourseRepository.getCourseCategories()
        .compose(ScheduleTransformer.applySingle())
        .subscribe(categoryDtos -> {
          processData(categoryDtos);
          notifyRefreshSuccess();
        }, e -> {
          e.printStackTrace();
          notifyRefreshError();
        });
  }

  private void processData(List<CourseCategoryDto> categoryDtos) {
    // A null list posts nothing, so observers keep the previous menu while refresh still reports
    // success.
    if (categoryDtos == null) return;
    List<CourseCategoryItem> categories = new ArrayList<>(categoryDtos.size());
    for (int i = 0; i < categoryDtos.size(); i++) {
      CourseCategoryItem item = new CourseCategoryItem();
      CourseCategoryDto group = categoryDtos.get(i);
      String name = NAMES.get(group.getSchoolType());
      item.setName(name);
      item.setSchoolType(group.getSchoolType());

      if (name != null) {
        categories.add(item);
      }

      // Copies each group's grade id and name onto its tags, so each tag carries its grade by
      // itself.
      for (CourseTagGroup courseTagGroup : group.getGroups()) {
        for (CourseTag courseTag : courseTagGroup.getCourseTags()) {
          courseTag.setGradeId(courseTagGroup.getGradeId());
          courseTag.setGradeName(courseTagGroup.getGradeName());
        }
      }

      // Stored even when the name is null, so loadCourseTag can still reach the tag groups of
      // unnamed school types.
      store.put(group.getSchoolType(), group.getGroups());
    }
    // Pre-selects the first menu entry; an empty response posts an empty list with nothing
    // checked.
    if (categories.size() > 0) {
      categories.get(0).setChecked(true);
    }

    mCategoryMenuLiveData.postValue(Resource.success(categories));
  }

  public void loadCourseTag(Integer schoolType) {
    if (schoolType == null) return;
    Log.i(TAG, "loadCourseTag: " + schoolType);
    // When no groups are cached for schoolType, loading is the last value posted.
    mCourseTagGroupsLiveData.postValue(Resource.loading());
    if (store.get(schoolType) != null) {
      List<CourseTagGroup> groups = store.get(schoolType);
      mCourseTagGroupsLiveData.postValue(Resource.success(groups, true));
    }
  }
}
