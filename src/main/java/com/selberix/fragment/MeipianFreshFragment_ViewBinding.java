/*
 * ButterKnife binding for MeipianFreshFragment: the constructor looks up
 * R.id.recyclerView_freshnews in the inflated view and assigns it to recyclerView_fresh as an
 * UltimateRecyclerView, and unbind clears that field.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class MeipianFreshFragment_ViewBinding implements Unbinder {
  private MeipianFreshFragment target;

  @UiThread
  public MeipianFreshFragment_ViewBinding(MeipianFreshFragment target, View source) {
    this.target = target;

    target.recyclerView_fresh = Utils.findRequiredViewAsType(source, R.id.recyclerView_freshnews, "field 'recyclerView_fresh'", UltimateRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeipianFreshFragment target = this.target;
    // A second unbind finds target already null and throws, so this Unbinder may be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_fresh = null;
  }
}
