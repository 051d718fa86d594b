/*
 * Links ChildDetailActvity's annotated view fields to views found under a source view and later
 * clears them. The constructor looks up each id with findRequiredViewAsType, which throws if the
 * id is missing or its view is not of the given type. unbind can run once: it nulls target first,
 * so a second call throws IllegalStateException.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class ChildDetailActvity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind, and nulled by unbind to mark the bindings as
   * cleared.
   */
  private ChildDetailActvity target;

  @UiThread
  public ChildDetailActvity_ViewBinding(ChildDetailActvity target, View source) {
    this.target = target;

    // Each field is assigned in declaration order. One failing lookup stops the constructor, so
    // any fields after it stay unassigned.
    target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'ivHeadPortrait'", ImageView.class);
    target.rlHeadPortrait = Utils.findRequiredViewAsType(source, R.id.rl_head_portrait, "field 'rlHeadPortrait'", RelativeLayout.class);
    target.ivName = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'ivName'", TextView.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "", TextView.class);
    target.rlSex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "", RelativeLayout.class);
    target.ivBirthday = Utils.findRequiredViewAsType(source, R.id.iv_birthday, "field 'ivBirthday'", TextView.class);
    target.rlBirthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'rlBirthday'", RelativeLayout.class);
    target.rlFamily = Utils.findRequiredViewAsType(source, R.id.rl_family, "field 'rlFamily'", RelativeLayout.class);
    target.tvBindingCode = Utils.findRequiredViewAsType(source, R.id.tv_binding_code, "field 'tvBindingCode'", TextView.class);
    target.btnRemoveBinding = Utils.findRequiredViewAsType(source, R.id.btn_remove_binding, "field 'btnRemoveBinding'", Button.class);
    target.btnBindingFamily = Utils.findRequiredViewAsType(source, R.id.btn_binding_family, "field 'btnBindingFamily'", Button.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", ScrollView.class);
    target.ivPreSex = Utils.findRequiredViewAsType(source, R.id.iv_pre_sex, "", TextView.class);
    target.ivPreDate = Utils.findRequiredViewAsType(source, R.id.iv_pre_date, "field 'ivPreDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildDetailActvity target = this.target;
    // A second unbind call lands here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the guard above trip even if a later assignment
    // throws.
    this.target = null;

    // Nulling every field stops the activity from holding any of these views after unbind.
    target.ivHeadPortrait = null;
    target.rlHeadPortrait = null;
    target.ivName = null;
    target.rlName = null;
    target.ivSex = null;
    target.rlSex = null;
    target.ivBirthday = null;
    target.rlBirthday = null;
    target.rlFamily = null;
    target.tvBindingCode = null;
    target.btnRemoveBinding = null;
    target.btnBindingFamily = null;
    target.rlRoot = null;
    target.ivPreSex = null;
    target.ivPreDate = null;
  }
}
