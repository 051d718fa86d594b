/*
 * Binds the fragment's required recyclerView from the inflated layout when constructed and clears
 * it on unbind.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class AttendanceTeacherFragment_ViewBinding implements Unbinder {
  private AttendanceTeacherFragment target;

  @UiThread
  public AttendanceTeacherFragment_ViewBinding(AttendanceTeacherFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a SuperRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceTeacherFragment target = this.target;
    // Because target is nulled next, a second unbind call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
