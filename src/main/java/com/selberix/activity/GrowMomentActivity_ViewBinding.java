/*
 * Binds the recycler view and the show-image button of the growth moment screen into the
 * activity's fields by resource id, and unbind sets both back to null. The constructor stores the
 * target and unbind clears it, so a second unbind throws IllegalStateException.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class GrowMomentActivity_ViewBinding implements Unbinder {
  private GrowMomentActivity target;

  @UiThread
  public GrowMomentActivity_ViewBinding(GrowMomentActivity target, View source) {
    this.target = target;

    target.superRecycleView = Utils.findRequiredViewAsType(source, R.id.super_recycle_view, "field 'superRecycleView'", SuperRecyclerView.class);
    target.mIvShowImage = Utils.findRequiredViewAsType(source, R.id.iv_show_image, "field 'mIvShowImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrowMomentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superRecycleView = null;
    target.mIvShowImage = null;
  }
}
