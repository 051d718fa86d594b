/*
 * Binds FamilyMemberActivity's list view from the inflated layout and clears that reference again
 * on unbind.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class FamilyMemberActivity_ViewBinding implements Unbinder {
  private FamilyMemberActivity target;

  @UiThread
  public FamilyMemberActivity_ViewBinding(FamilyMemberActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not a SuperRecyclerView, so a layout
    // mismatch fails at bind time.
    target.superRecycleView = Utils.findRequiredViewAsType(source, R.id.super_recycle_view, "field 'superRecycleView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyMemberActivity target = this.target;
    // A second unbind throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superRecycleView = null;
  }
}
