/*
 * Finds the SuperRecyclerView in the activity's layout by id and assigns it to the activity's
 * superRecycleView field, then clears that field on unbind. A second unbind throws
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

public class ActivityCategoriesActivity_ViewBinding implements Unbinder {
  private ActivityCategoriesActivity target;

  @UiThread
  public ActivityCategoriesActivity_ViewBinding(ActivityCategoriesActivity target, View source) {
    this.target = target;

    // Throws at bind time, naming superRecycleView, if the id is not found or the view is not a
    // SuperRecyclerView.
    target.superRecycleView = Utils.findRequiredViewAsType(source, R.id.activity_super_recycle_view, "field 'superRecycleView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCategoriesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superRecycleView = null;
  }
}
