/*
 * Binds the activity's UltimateRecyclerView field to R.id.recyclerView and sets it to null again
 * on unbind. If that id is missing from the layout, or is not an UltimateRecyclerView, binding
 * throws an exception that names the field.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class AttendanceParentActivity_ViewBinding implements Unbinder {
  private AttendanceParentActivity target;

  @UiThread
  public AttendanceParentActivity_ViewBinding(AttendanceParentActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", UltimateRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceParentActivity target = this.target;
    // Unbinding a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
