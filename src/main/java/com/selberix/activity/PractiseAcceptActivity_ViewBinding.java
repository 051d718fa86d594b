/*
 * Binds the recycler view of the accepted-users screen into PractiseAcceptActivity's field, and
 * clears that field again on unbind.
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
 * Butter Knife 生成
 */
public class PractiseAcceptActivity_ViewBinding implements Unbinder {
  private PractiseAcceptActivity target;

  @UiThread
  public PractiseAcceptActivity_ViewBinding(PractiseAcceptActivity target, View source) {
    this.target = target;

    // Throws at bind time if R.id.recyclerView is missing or is not a SuperRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PractiseAcceptActivity target = this.target;
    // A cleared target means unbind already ran, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
