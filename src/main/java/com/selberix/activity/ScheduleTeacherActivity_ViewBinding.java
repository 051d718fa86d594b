/*
 * Binds ScheduleTeacherActivity's TabLayout and ViewPager. The constructor looks up both required
 * views by id in source; unbind nulls them and clears the target. Calling unbind twice throws
 * IllegalStateException.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class ScheduleTeacherActivity_ViewBinding implements Unbinder {
  private ScheduleTeacherActivity target;

  @UiThread
  public ScheduleTeacherActivity_ViewBinding(ScheduleTeacherActivity target, View source) {
    this.target = target;

    // Both lookups fail if the layout lacks the id or holds another view type. The activity needs
    // these fields set before its onCreate body uses them.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleTeacherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
