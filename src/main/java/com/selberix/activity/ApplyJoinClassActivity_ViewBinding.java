/*
 * Fills the activity's etCheckmsg and btnApply fields with views found by id in the source view,
 * and sets them back to null on unbind. findRequiredViewAsType throws, naming the field, if the id
 * is missing or the view has a different type.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class ApplyJoinClassActivity_ViewBinding implements Unbinder {
  private ApplyJoinClassActivity target;

  @UiThread
  public ApplyJoinClassActivity_ViewBinding(ApplyJoinClassActivity target, View source) {
    this.target = target;

    target.etCheckmsg = Utils.findRequiredViewAsType(source, R.id.et_checkmsg, "field 'etCheckmsg'", EditText.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btnApply'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyJoinClassActivity target = this.target;
    // target is cleared before the fields, so calling unbind a second time throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCheckmsg = null;
    target.btnApply = null;
  }
}
