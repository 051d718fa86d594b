/*
 * Binds FileSeletorTeacherActivity's ViewPager from the inflated layout and releases it on unbind.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class FileSeletorTeacherActivity_ViewBinding implements Unbinder {
  private FileSeletorTeacherActivity target;

  @UiThread
  public FileSeletorTeacherActivity_ViewBinding(FileSeletorTeacherActivity target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no file_viewpager of type ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.file_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileSeletorTeacherActivity target = this.target;
    // A repeated unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
