/*
 * Looks up five views in an activity's layout by resource id and stores them on that activity's
 * fields, then sets those fields back to null on unbind so the activity stops holding the views.
 * The constructor must run before the fields are read, and unbind may run only once after it.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.tencent.smtt.sdk.WebView;

public class ActivitiesDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. The first unbind sets it to null, which is how a second call is detected.
   */
  private ActivitiesDetailActivity target;

  @UiThread
  public ActivitiesDetailActivity_ViewBinding(ActivitiesDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is not found in source or
    // the view is not of the given class, so a layout mismatch fails at bind time instead of
    // showing up later as a null field.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tvEmptyTitle'", TextView.class);
    target.btnEmptySure = Utils.findRequiredViewAsType(source, R.id.btn_empty_sure, "field 'btnEmptySure'", TextView.class);
    target.emptyRoot = Utils.findRequiredViewAsType(source, R.id.empty_root, "field 'emptyRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesDetailActivity target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.ivEmptyIcon = null;
    target.tvEmptyTitle = null;
    target.btnEmptySure = null;
    target.emptyRoot = null;
  }
}
