/*
 * Wires PublishShowActivity's seven annotated view fields to views found by id in the inflated
 * layout, and clears them again on unbind. The constructor is marked to run on the UI thread once
 * the layout has been set. unbind nulls the same fields so the activity no longer holds its views.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.NoScrollGridView;

public class PublishShowActivity_ViewBinding implements Unbinder {
  private PublishShowActivity target;

  @UiThread
  public PublishShowActivity_ViewBinding(PublishShowActivity target, View source) {
    this.target = target;

    // Every lookup is required and typed, so a missing id, or a view of another type, fails at
    // bind time rather than later.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.textView8 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'textView8'", TextView.class);
    target.tvChild = Utils.findRequiredViewAsType(source, R.id.tv_child, "field 'tvChild'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.rlSelectChild = Utils.findRequiredViewAsType(source, R.id.rl_select_child, "field 'rlSelectChild'", RelativeLayout.class);
    target.nsgPhoto = Utils.findRequiredViewAsType(source, R.id.nsg_photo, "field 'nsgPhoto'", NoScrollGridView.class);
    target.nsgLabel = Utils.findRequiredViewAsType(source, R.id.nsg_label, "field 'nsgLabel'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishShowActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.textView8 = null;
    target.tvChild = null;
    target.ivArrow = null;
    target.rlSelectChild = null;
    target.nsgPhoto = null;
    target.nsgLabel = null;
  }
}
