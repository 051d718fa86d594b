/*
 * Wires TeacherFreshNewsMainActivity's pager and add-image fields to views in its layout, and
 * clears them on unbind. unbind drops its target, so it can succeed only once.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class TeacherFreshNewsMainActivity_ViewBinding implements Unbinder {
  private TeacherFreshNewsMainActivity target;

  @UiThread
  public TeacherFreshNewsMainActivity_ViewBinding(TeacherFreshNewsMainActivity target,
      View source) {
    this.target = target;

    // Required lookups: a missing ID or a mismatched type fails at bind time, naming the field in
    // the error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ViewPager.class);
    target.mIv_add = Utils.findRequiredViewAsType(source, R.id.iv_add_image, "field 'mIv_add'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherFreshNewsMainActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIv_add = null;
  }
}
