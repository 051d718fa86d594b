/*
 * Binds StudentSubjectListFragment's superRecycleView from the inflated view and clears it on
 * unbind.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class StudentSubjectListFragment_ViewBinding implements Unbinder {
  private StudentSubjectListFragment target;

  @UiThread
  public StudentSubjectListFragment_ViewBinding(StudentSubjectListFragment target, View source) {
    this.target = target;

    // Throws when R.id.super_recycle_view is missing or is not a SuperRecyclerView.
    target.superRecycleView = Utils.findRequiredViewAsType(source, R.id.super_recycle_view, "field 'superRecycleView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentSubjectListFragment target = this.target;
    // target marks whether binding is active, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superRecycleView = null;
  }
}
