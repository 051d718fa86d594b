/*
 * Supplies the personal center with a menu, the current user and that user's favorite count. The
 * menu is built once in the constructor from static arrays indexed by position. refresh posts the
 * user again from UserService and reloads the favorite count from CourseRepository.
 */
package com.selberix.jxb.course.viewmodel;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.DrawableRes;

import com.selberix.jxb.common.ServiceLocator;
import com.selberix.jxb.common.navigation.UserService;
import com.selberix.jxb.common.user.UserInfo2;
import com.selberix.jxb.course.R;
import com.selberix.jxb.course.activity.MyOrdersActivity;
import com.selberix.jxb.course.activity.SettingActivity;
import com.selberix.jxb.course.activity.StudyRecordsActivity;
import com.selberix.jxb.course.common.rxjava.ScheduleTransformer;
import com.selberix.jxb.course.model.PersonalMenuItem;
import com.selberix.jxb.course.repository.CourseRepository;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterViewModel extends RefreshViewModel {
  private final MutableLiveData<List<PersonalMenuItem>> mMenuItemsLiveData = new MutableLiveData<>();
  private final MutableLiveData<UserInfo2> userLiveData = new MutableLiveData<>();
  private final MutableLiveData<Integer> favoriteCountLiveData = new MutableLiveData<>();
  private final UserService mAccountProvider =
      ServiceLocator.getInstance().get(UserService.class);
  private final CourseRepository mCourseRepository = CourseRepository.newInstance();

  public PersonalCenterViewModel() {
    init();
  }

  /**
   * ICONS, TITLES, ENABLED and ACTIVITIES are read by the same index: element i of each describes
   * one menu entry, so all four must keep the same length and order.
   */
  @DrawableRes private static int[] ICONS = new int[] {
      R.drawable.ic_my_orders,
      R.drawable.ic_study_record,
      R.drawable.ic_setting
  };
  private static String[] TITLES = new String[] {
      "我的订单",
      "学习记录",
      "设置"
  };

  private static boolean[] ENABLED = new boolean[] {
      false,
      true,
      true
  };

  private static Class<? extends Activity>[] ACTIVITIES
      = new Class[] {
      MyOrdersActivity.class,
      StudyRecordsActivity.class,
      SettingActivity.class
  };

  private void init() {
    initMenuData();
  }
  private void initMenuData() {
    List<PersonalMenuItem> items = new ArrayList<>();
    // Only index 1 becomes a menu item, so the menu holds one entry built from the second element
    // of each array.
    for (int i = 1; i < 2; i++) {
      PersonalMenuItem item = new PersonalMenuItem();
      item.setActivity(ACTIVITIES[i]);
      item.setIcon(ICONS[i]);
      item.setTitle(TITLES[i]);
      item.setEnabled(ENABLED[i]);
      items.add(item);
    }

    // postValue does not need the main thread, so the constructor can build the menu from any
    // thread.
    mMenuItemsLiveData.postValue(items);
  }

  public LiveData<List<PersonalMenuItem>> getMenuItems() {
    return mMenuItemsLiveData;
  }

  public LiveData<UserInfo2> getUserLiveData() {
    return userLiveData;
  }

  public LiveData<Integer> getFavoriteCount() {
    return favoriteCountLiveData;
  }

  @Override public void refresh() {
    // Without a UserService the user stream is not updated, yet the favorite count is still
    // requested with the null id from getUserId.
    if (mAccountProvider != null) {
      userLiveData.postValue(mAccountProvider.getUser());
    }

    mCourseRepository.getFavoriteCount(getUserId())
        .compose(ScheduleTransformer.applySingle())
        .subscribe(favoriteCountLiveData::postValue, handleError());
  }

}
