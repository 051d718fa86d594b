/*
 * Binds the activity's superRecycleView field to the view with id super_recycle_view, where
 * ButterKnife's findRequiredViewAsType throws if it is missing or of another type, and unbind
 * clears that field again.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class NoticeParentActivity_ViewBinding implements Unbinder {
  private NoticeParentActivity target;

  @UiThread
  public NoticeParentActivity_ViewBinding(NoticeParentActivity target, View source) {
    this.target = target;

    target.superRecycleView = Utils.findRequiredViewAsType(source, R.id.super_recycle_view, "field 'superRecycleView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeParentActivity target = this.target;
    // target is nulled before the field is cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superRecycleView = null;
  }
}
