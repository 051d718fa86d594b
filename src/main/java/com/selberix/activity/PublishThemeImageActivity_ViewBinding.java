/*
 * Connects the activity's view fields to the inflated layout. The constructor looks up each id in
 * source and assigns it cast to the field's type, through findRequiredViewAsType, so a missing
 * view or wrong type fails there. unbind clears the same fields, and the target reference blocks a
 * second call.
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

public class PublishThemeImageActivity_ViewBinding implements Unbinder {
  private PublishThemeImageActivity target;

  @UiThread
  public PublishThemeImageActivity_ViewBinding(PublishThemeImageActivity target, View source) {
    this.target = target;

    target.tvChildren = Utils.findRequiredViewAsType(source, R.id.tv_children, "field 'tvChildren'", TextView.class);
    target.rlChildren = Utils.findRequiredViewAsType(source, R.id.rl_children, "field 'rlChildren'", RelativeLayout.class);
    target.ivAddImage = Utils.findRequiredViewAsType(source, R.id.iv_add_image, "field 'ivAddImage'", ImageView.class);
    target.nsgImage = Utils.findRequiredViewAsType(source, R.id.nsg_image, "field 'nsgImage'", NoScrollGridView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.mTvTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'mTvTitleContent'", TextView.class);
    target.mRlTitleContainerttd = Utils.findRequiredViewAsType(source, R.id.rl_title_containerttd, "field 'mRlTitleContainerttd'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishThemeImageActivity target = this.target;
    // target is read before the field is nulled, so a second unbind finds null and throws rather
    // than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once they are unbound.
    target.tvChildren = null;
    target.rlChildren = null;
    target.ivAddImage = null;
    target.nsgImage = null;
    target.etContent = null;
    target.mTvTitleContent = null;
    target.mRlTitleContainerttd = null;
  }
}
