/*
 * Binds and clears PractiseActivity's superRecycleView. The constructor looks up
 * R.id.super_recycle_view in the source view and fails if it is absent or is not a
 * SuperRecyclerView. unbind nulls both the field and the stored target, and throws if called a
 * second time.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class PractiseActivity_ViewBinding implements Unbinder {
  private PractiseActivity target;

  @UiThread
  public PractiseActivity_ViewBinding(PractiseActivity target, View source) {
    this.target = target;

    target.superRecycleView = Utils.findRequiredViewAsType(source, R.id.super_recycle_view, "field 'superRecycleView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PractiseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superRecycleView = null;
  }
}
