/*
 * Binds IntegarlActivity's WebView and empty-state views from a layout and releases them on
 * unbind. Each field gets the view with the matching id, cast to the field's type.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class IntegarlActivity_ViewBinding implements Unbinder {
  private IntegarlActivity target;

  @UiThread
  public IntegarlActivity_ViewBinding(IntegarlActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here with a message naming the field, so the
    // layout must keep all five ids.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tvEmptyTitle'", TextView.class);
    target.btnEmptySure = Utils.findRequiredViewAsType(source, R.id.btn_empty_sure, "field 'btnEmptySure'", TextView.class);
    target.emptyRoot = Utils.findRequiredViewAsType(source, R.id.empty_root, "field 'emptyRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegarlActivity target = this.target;
    // Unbinding twice throws; after the first call the activity reference is dropped and all five
    // fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.ivEmptyIcon = null;
    target.tvEmptyTitle = null;
    target.btnEmptySure = null;
    target.emptyRoot = null;
  }
}
