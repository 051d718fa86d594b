/*
 * Assigns ClassTeacherActivity's superRecycleView field from the view with id super_recycle_view
 * inside the given root. unbind sets it back to null.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class ClassTeacherActivity_ViewBinding implements Unbinder {
  private ClassTeacherActivity target;

  @UiThread
  public ClassTeacherActivity_ViewBinding(ClassTeacherActivity target, View source) {
    this.target = target;

    target.superRecycleView = Utils.findRequiredViewAsType(source, R.id.super_recycle_view, "field 'superRecycleView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassTeacherActivity target = this.target;
    // target is nulled on the first unbind, so any second call fails here rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superRecycleView = null;
  }
}
