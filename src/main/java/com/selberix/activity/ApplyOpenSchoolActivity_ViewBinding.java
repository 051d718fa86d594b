/*
 * Binds the activity's single WebView field by id and clears it on unbind. If R.id.webview is
 * missing from the layout, or is not a WebView, binding throws an exception that names the field.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class ApplyOpenSchoolActivity_ViewBinding implements Unbinder {
  private ApplyOpenSchoolActivity target;

  @UiThread
  public ApplyOpenSchoolActivity_ViewBinding(ApplyOpenSchoolActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyOpenSchoolActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
