/*
 * Binds TopTeacherFragment's recycler view field from an inflated view and clears it again on
 * unbind. findRequiredViewAsType fails with an exception when recyclerView_myFragment is absent
 * from source.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class TopTeacherFragment_ViewBinding implements Unbinder {
  private TopTeacherFragment target;

  @UiThread
  public TopTeacherFragment_ViewBinding(TopTeacherFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_myFragment, "field 'mRecyclerView'", UltimateRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopTeacherFragment target = this.target;
    // A second unbind call throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
