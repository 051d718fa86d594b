/*
 * Binds XiaoDouClassActivity's X5 WebView field from the layout and clears it on unbind. A second
 * unbind call throws because target is already null.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.tencent.smtt.sdk.WebView;

public class XiaoDouClassActivity_ViewBinding implements Unbinder {
  private XiaoDouClassActivity target;

  @UiThread
  public XiaoDouClassActivity_ViewBinding(XiaoDouClassActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiaoDouClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's reference to the WebView.
    target.webView = null;
  }
}
