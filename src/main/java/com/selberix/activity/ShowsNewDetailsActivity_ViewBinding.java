/*
 * Binds the four view fields of ShowsNewDetailsActivity. The constructor looks up each id in the
 * given root view as a required view of the stated type and stores it in the activity, and unbind
 * later sets those fields back to null. A second unbind throws, because the stored target is
 * cleared on the first call.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class ShowsNewDetailsActivity_ViewBinding implements Unbinder {
  private ShowsNewDetailsActivity target;

  @UiThread
  public ShowsNewDetailsActivity_ViewBinding(ShowsNewDetailsActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or has another type; the quoted field name
    // appears in that error.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.super_recycle_view, "field 'mRecycleView'", UltimateRecyclerView.class);
    target.showdetailContent = Utils.findRequiredViewAsType(source, R.id.showdetail_content, "field 'showdetailContent'", TextView.class);
    target.showdetailLike = Utils.findRequiredViewAsType(source, R.id.showdetail_like, "field 'showdetailLike'", TextView.class);
    target.showdetailDeleteOrOther = Utils.findRequiredViewAsType(source, R.id.showdetail_delete_or_other, "field 'showdetailDeleteOrOther'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowsNewDetailsActivity target = this.target;
    // The target reference also serves as a bound flag, so clearing it makes any further unbind an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.showdetailContent = null;
    target.showdetailLike = null;
    target.showdetailDeleteOrOther = null;
  }
}
