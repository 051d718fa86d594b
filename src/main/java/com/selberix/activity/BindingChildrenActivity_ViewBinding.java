/*
 * Assigns every @BindView field of BindingChildrenActivity from the given view tree and clears
 * them again on unbind. The constructor throws if any of the eight ids is missing or has the wrong
 * type. unbind may run only once; a second call throws IllegalStateException because target is
 * already null.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class BindingChildrenActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, and so marks whether the bindings are still
   * live.
   */
  private BindingChildrenActivity target;

  @UiThread
  public BindingChildrenActivity_ViewBinding(BindingChildrenActivity target, View source) {
    this.target = target;

    target.etBindingCode = Utils.findRequiredViewAsType(source, R.id.et_binding_code, "field 'etBindingCode'", EditText.class);
    target.lineBindingCode = Utils.findRequiredViewAsType(source, R.id.line_binding_code, "field 'lineBindingCode'", TextView.class);
    target.etRelationship = Utils.findRequiredViewAsType(source, R.id.et_relationship, "field 'etRelationship'", TextView.class);
    target.rlRelationship = Utils.findRequiredViewAsType(source, R.id.rl_relationship, "field 'rlRelationship'", RelativeLayout.class);
    target.btFinish = Utils.findRequiredViewAsType(source, R.id.bt_finish, "field 'btFinish'", Button.class);
    target.btNoCode = Utils.findRequiredViewAsType(source, R.id.bt_no_code, "field 'btNoCode'", Button.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.btIhaveClasscode = Utils.findRequiredViewAsType(source, R.id.bt_ihave_classcode, "field 'btIhaveClasscode'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingChildrenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails at the check above.
    this.target = null;

    target.etBindingCode = null;
    target.lineBindingCode = null;
    target.etRelationship = null;
    target.rlRelationship = null;
    target.btFinish = null;
    target.btNoCode = null;
    target.tvPhone = null;
    target.btIhaveClasscode = null;
  }
}
