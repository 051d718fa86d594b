/*
 * Binds TeacherInviteActivity's recycler view field from its layout and clears it on unbind. The
 * header's views are looked up by the activity itself, not here.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class TeacherInviteActivity_ViewBinding implements Unbinder {
  private TeacherInviteActivity target;

  @UiThread
  public TeacherInviteActivity_ViewBinding(TeacherInviteActivity target, View source) {
    this.target = target;

    // A missing ID, or a view that is not an UltimateRecyclerView, fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", UltimateRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherInviteActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
