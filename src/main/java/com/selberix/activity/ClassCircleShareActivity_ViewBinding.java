/*
 * Attaches the six TextView fields of ClassCircleShareActivity to views found in a given root, and
 * clears them again on unbind. The constructor looks up and casts each id; unbind releases the
 * fields and works only once per binding.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class ClassCircleShareActivity_ViewBinding implements Unbinder {
  private ClassCircleShareActivity target;

  @UiThread
  public ClassCircleShareActivity_ViewBinding(ClassCircleShareActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView;
    // the quoted string names the field in that error.
    target.tvShareContant = Utils.findRequiredViewAsType(source, R.id.tv_share_contant, "field 'tvShareContant'", TextView.class);
    target.tvQqShare = Utils.findRequiredViewAsType(source, R.id.tv_qq_share, "field 'tvQqShare'", TextView.class);
    target.tvWeixinShare = Utils.findRequiredViewAsType(source, R.id.tv_weixin_share, "field 'tvWeixinShare'", TextView.class);
    target.tvMessageShare = Utils.findRequiredViewAsType(source, R.id.tv_message_share, "field 'tvMessageShare'", TextView.class);
    target.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tvShareTitle'", TextView.class);
    target.tvShareContent = Utils.findRequiredViewAsType(source, R.id.tv_share_context0, "field 'tvShareContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassCircleShareActivity target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Nulling each field stops the activity from holding its views after unbind.
    target.tvShareContant = null;
    target.tvQqShare = null;
    target.tvWeixinShare = null;
    target.tvMessageShare = null;
    target.tvShareTitle = null;
    target.tvShareContent = null;
  }
}
