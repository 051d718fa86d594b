/*
 * Binds the fragment's recyclerView field to the discory_recyclerView view. On unbind it nulls the
 * field so the fragment stops holding the destroyed view.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class OnlineStudioFragment_ViewBinding implements Unbinder {
  private OnlineStudioFragment target;

  @UiThread
  public OnlineStudioFragment_ViewBinding(OnlineStudioFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.discory_recyclerView, "field 'recyclerView'", UltimateRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineStudioFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
