/*
 * Implements ButterKnife's Unbinder for GroupActiviy, binding its SuperRecyclerView field on
 * construction and nulling it on unbind.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

/**
 * Binds superRecycleView from the root view. unbind() clears it and throws if called a second
 * time.
 */
public class GroupActiviy_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private GroupActiviy target;

  @UiThread
  public GroupActiviy_ViewBinding(GroupActiviy target, View source) {
    this.target = target;

    // Throws at bind time if super_recycle_view is missing or is not a SuperRecyclerView.
    target.superRecycleView = Utils.findRequiredViewAsType(source, R.id.super_recycle_view, "field 'superRecycleView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupActiviy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superRecycleView = null;
  }
}
