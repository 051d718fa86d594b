/*
 * Connects the three views of SendViewPointActivity to their layout ids and disconnects them on
 * unbind. Each lookup fails when its view is missing or has another type. unbind nulls the same
 * three fields, and calling it twice throws IllegalStateException.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

/**
 * 发表观点界面
 *
 * @see SendViewPointActivity
 */
public class SendViewPointActivity_ViewBinding implements Unbinder {
  private SendViewPointActivity target;

  @UiThread
  public SendViewPointActivity_ViewBinding(SendViewPointActivity target, View source) {
    this.target = target;

    target.etView = Utils.findRequiredViewAsType(source, R.id.et_view, "field 'etView'", EditText.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
    target.tvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'tvCurrentNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendViewPointActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat unbind sees null and throws.
    this.target = null;

    target.etView = null;
    target.tvTotalNum = null;
    target.tvCurrentNum = null;
  }
}
