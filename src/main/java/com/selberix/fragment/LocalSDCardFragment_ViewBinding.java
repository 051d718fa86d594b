/*
 * Binds the SuperRecyclerView of a LocalSDCardFragment by id from its inflated layout and sets
 * that field back to null on unbind. Calling unbind a second time throws.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class LocalSDCardFragment_ViewBinding implements Unbinder {
  private LocalSDCardFragment target;

  @UiThread
  public LocalSDCardFragment_ViewBinding(LocalSDCardFragment target, View source) {
    this.target = target;

    // Fails at bind time if the id is missing from the layout or the view is not a
    // SuperRecyclerView.
    target.superRecycleView = Utils.findRequiredViewAsType(source, R.id.super_recycle_view, "field 'superRecycleView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalSDCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superRecycleView = null;
  }
}
