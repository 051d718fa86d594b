/*
 * Binds the single recycler view of a HomeEducationFragment from its inflated layout and sets it
 * back to null on unbind.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class HomeEducationFragment_ViewBinding implements Unbinder {
  private HomeEducationFragment target;

  @UiThread
  public HomeEducationFragment_ViewBinding(HomeEducationFragment target, View source) {
    this.target = target;

    // The lookup fails at bind time if the layout has no view with this id or the view is of
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.discory_recyclerView, "field 'recyclerView'", UltimateRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeEducationFragment target = this.target;
    // A repeated unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
