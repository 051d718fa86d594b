/*
 * Binds and unbinds the single view field of SchoolInNoticeFragment. The constructor finds the
 * SuperRecyclerView with id super_recycle_view in the inflated layout and assigns it, and unbind
 * clears that field again.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class SchoolInNoticeFragment_ViewBinding implements Unbinder {
  private SchoolInNoticeFragment target;

  @UiThread
  public SchoolInNoticeFragment_ViewBinding(SchoolInNoticeFragment target, View source) {
    this.target = target;

    target.superRecycleView = Utils.findRequiredViewAsType(source, R.id.super_recycle_view, "field 'superRecycleView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolInNoticeFragment target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superRecycleView = null;
  }
}
