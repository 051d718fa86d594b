/*
 * Binds StudentFamilyMemberActivity's single annotated field, the recycler view, from a root view,
 * and clears it in unbind. The target reference is cleared first, so a second unbind throws
 * IllegalStateException.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class StudentFamilyMemberActivity_ViewBinding implements Unbinder {
  private StudentFamilyMemberActivity target;

  @UiThread
  public StudentFamilyMemberActivity_ViewBinding(StudentFamilyMemberActivity target, View source) {
    this.target = target;

    target.superRecycleView = Utils.findRequiredViewAsType(source, R.id.super_recycle_view, "field 'superRecycleView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentFamilyMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superRecycleView = null;
  }
}
