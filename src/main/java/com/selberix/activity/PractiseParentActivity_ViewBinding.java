/*
 * Binds the activity's SuperRecyclerView field from the given root view when constructed, and
 * unbind clears it; unbind may run only once.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class PractiseParentActivity_ViewBinding implements Unbinder {
  private PractiseParentActivity target;

  @UiThread
  public PractiseParentActivity_ViewBinding(PractiseParentActivity target, View source) {
    this.target = target;

    target.superRecycleView = Utils.findRequiredViewAsType(source, R.id.super_recycle_view, "field 'superRecycleView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PractiseParentActivity target = this.target;
    // A second unbind fails because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superRecycleView = null;
  }
}
