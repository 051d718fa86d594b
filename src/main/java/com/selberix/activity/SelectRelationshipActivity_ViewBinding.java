/*
 * Binds SelectRelationshipActivity's recyclerView field to the view with id recyclerView, throwing
 * if that view is absent or is not a SuperRecyclerView. unbind nulls that field and drops the
 * target, so a second unbind throws.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class SelectRelationshipActivity_ViewBinding implements Unbinder {
  private SelectRelationshipActivity target;

  @UiThread
  public SelectRelationshipActivity_ViewBinding(SelectRelationshipActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRelationshipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
