/*
 * Assigns AttendanceTeacherActivity's three bound view fields from views found by id in a source
 * view, and sets them back to null on unbind.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class AttendanceTeacherActivity_ViewBinding implements Unbinder {
  private AttendanceTeacherActivity target;

  @UiThread
  public AttendanceTeacherActivity_ViewBinding(AttendanceTeacherActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is not found or the view has a different type, and the error
    // message names the field.
    target.slidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'slidingTabs'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceTeacherActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabs = null;
    target.viewpager = null;
    target.llContainer = null;
  }
}
