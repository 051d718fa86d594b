/*
 * Binds the activity's one @BindView field by looking up recyclerView_freshnews in the source view
 * and casting it, which fails if the view is missing. unbind clears that field and drops the
 * target, and a second unbind throws IllegalStateException.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class FreshNewsParentActivity_ViewBinding implements Unbinder {
  private FreshNewsParentActivity target;

  @UiThread
  public FreshNewsParentActivity_ViewBinding(FreshNewsParentActivity target, View source) {
    this.target = target;

    target.recyclerView_fresh = Utils.findRequiredViewAsType(source, R.id.recyclerView_freshnews, "field 'recyclerView_fresh'", UltimateRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreshNewsParentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_fresh = null;
  }
}
