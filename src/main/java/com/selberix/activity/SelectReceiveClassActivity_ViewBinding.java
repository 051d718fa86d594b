/*
 * Binds SelectReceiveClassActivity's recyclerView field to the view with id recyclerView, throwing
 * if that view is missing or is not a RecyclerView.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class SelectReceiveClassActivity_ViewBinding implements Unbinder {
  private SelectReceiveClassActivity target;

  @UiThread
  public SelectReceiveClassActivity_ViewBinding(SelectReceiveClassActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectReceiveClassActivity target = this.target;
    // Clears the target reference before nulling the field, so a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
