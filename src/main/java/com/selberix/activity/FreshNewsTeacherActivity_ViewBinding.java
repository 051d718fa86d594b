/*
 * Binds the activity's one @BindView field by finding recyclerView_freshnews in the source view
 * and casting it, which fails if the view is absent. unbind nulls that field and the target, and
 * calling it twice throws IllegalStateException.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class FreshNewsTeacherActivity_ViewBinding implements Unbinder {
  private FreshNewsTeacherActivity target;

  @UiThread
  public FreshNewsTeacherActivity_ViewBinding(FreshNewsTeacherActivity target, View source) {
    this.target = target;

    target.recyclerView_fresh = Utils.findRequiredViewAsType(source, R.id.recyclerView_freshnews, "field 'recyclerView_fresh'", UltimateRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreshNewsTeacherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_fresh = null;
  }
}
