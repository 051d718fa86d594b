/*
 * Gives subclasses a toast channel and access to the current user. The UserService is looked up
 * once from the ServiceLocator when the instance is built, and both user getters return null when
 * that service or its user is missing.
 */
package com.selberix.jxb.course.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

import com.selberix.jxb.common.ServiceLocator;
import com.selberix.jxb.common.navigation.UserService;
import com.selberix.jxb.common.user.UserInfo2;

public abstract class BaseViewModel extends ViewModel {

  /**
   * Subclasses post messages here, and outside code reads them only as LiveData through
   * getToastLiveData.
   */
  protected final MutableLiveData<String> toastLiveData = new MutableLiveData<>();
  private final UserService mAccountProvider =
      ServiceLocator.getInstance().get(UserService.class);

  public String getUserId() {
    if (mAccountProvider != null) {
      UserInfo2 userInfo = mAccountProvider.getUser();
      if (userInfo != null) {
        return userInfo.getUserId();
      }
    }
    return null;
  }

  public UserInfo2 getUser() {
    if (mAccountProvider != null) {
      return mAccountProvider.getUser();
    }
    return null;
  }

  @NonNull
  public LiveData<String> getToastLiveData() {
    return toastLiveData;
  }
}
