/*
 * Wires PublishNewsActivity's annotated view fields to the views in its inflated layout, and
 * releases them again. The constructor looks up each id under source and assigns the view to the
 * target. unbind nulls the same fields so the activity no longer holds its views.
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

public class PublishNewsActivity_ViewBinding implements Unbinder {
  private PublishNewsActivity target;

  @UiThread
  public PublishNewsActivity_ViewBinding(PublishNewsActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a layout missing one of these ids, or holding another
    // view type there, fails here at bind time.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.rlSelectClass = Utils.findRequiredViewAsType(source, R.id.rl_select_class, "field 'rlSelectClass'", RelativeLayout.class);
    target.nsgPhoto = Utils.findRequiredViewAsType(source, R.id.nsg_photo, "field 'nsgPhoto'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishNewsActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvClass = null;
    target.ivArrow = null;
    target.rlSelectClass = null;
    target.nsgPhoto = null;
  }
}
