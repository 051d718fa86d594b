/*
 * Binding helper for NoJoinClassFragment: the constructor looks up the pager, the three buttons
 * and the two indicator images by id and assigns them to the fragment's fields. unbind sets them
 * back to null.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class NoJoinClassFragment_ViewBinding implements Unbinder {
  private NoJoinClassFragment target;

  @UiThread
  public NoJoinClassFragment_ViewBinding(NoJoinClassFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or of another type, naming the field in
    // its message. A layout that lacks any of these ids therefore fails at bind time rather than
    // later.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.btnCreateClass = Utils.findRequiredViewAsType(source, R.id.btn_create_class, "field 'btnCreateClass'", Button.class);
    target.btnApplyJoinClass = Utils.findRequiredViewAsType(source, R.id.btn_apply_join_class, "field 'btnApplyJoinClass'", Button.class);
    target.leftImageView = Utils.findRequiredViewAsType(source, R.id.leftImageView, "field 'leftImageView'", ImageView.class);
    target.rightImageView = Utils.findRequiredViewAsType(source, R.id.rightImageView, "field 'rightImageView'", ImageView.class);
    target.btnCheckStatus = Utils.findRequiredViewAsType(source, R.id.btn_check_status, "field 'btnCheckStatus'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind reaches the null check and throws
    // instead of running again.
    NoJoinClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.btnCreateClass = null;
    target.btnApplyJoinClass = null;
    target.leftImageView = null;
    target.rightImageView = null;
    target.btnCheckStatus = null;
  }
}
