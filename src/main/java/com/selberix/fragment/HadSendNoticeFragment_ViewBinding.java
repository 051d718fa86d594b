/*
 * Binds and releases the fragment's one view field. The constructor finds R.id.super_recycle_view
 * in the source view and stores it as a SuperRecyclerView, failing if it is missing or of another
 * type; unbind clears it.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class HadSendNoticeFragment_ViewBinding implements Unbinder {
  private HadSendNoticeFragment target;

  @UiThread
  public HadSendNoticeFragment_ViewBinding(HadSendNoticeFragment target, View source) {
    this.target = target;

    target.superRecycleView = Utils.findRequiredViewAsType(source, R.id.super_recycle_view, "field 'superRecycleView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HadSendNoticeFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superRecycleView = null;
  }
}
