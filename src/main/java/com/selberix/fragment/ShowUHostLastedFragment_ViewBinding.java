/*
 * Binds and unbinds the single view field of ShowUHostLastedFragment. The constructor finds the
 * UltimateRecyclerView with id recyclerView in the inflated layout and assigns it, and unbind
 * clears that field again.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class ShowUHostLastedFragment_ViewBinding implements Unbinder {
  private ShowUHostLastedFragment target;

  @UiThread
  public ShowUHostLastedFragment_ViewBinding(ShowUHostLastedFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", UltimateRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowUHostLastedFragment target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
