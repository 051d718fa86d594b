/*
 * Binds ShowURankingFragment's recyclerView field from the inflated view, and clears it again on
 * unbind.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class ShowURankingFragment_ViewBinding implements Unbinder {
  private ShowURankingFragment target;

  @UiThread
  public ShowURankingFragment_ViewBinding(ShowURankingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when R.id.recyclerView is absent or not an
    // UltimateRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", UltimateRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowURankingFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
