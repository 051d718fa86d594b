/*
 * Implements ButterKnife's Unbinder for GetVerifyCodeActivity. The constructor looks up each of
 * the six annotated views by id in the given root and casts it to the field's type. unbind uses
 * the stored target both as the object to clear and as the marker of whether clearing has already
 * happened.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

/**
 * Fills GetVerifyCodeActivity's bound view fields from the given root view. unbind() clears them
 * again.
 */
public class GetVerifyCodeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null means the bindings are cleared.
   */
  private GetVerifyCodeActivity target;

  @UiThread
  public GetVerifyCodeActivity_ViewBinding(GetVerifyCodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // naming the field in the message, so a layout mismatch fails at bind time rather than on
    // first use.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.linephone = Utils.findRequiredViewAsType(source, R.id.line_phone, "field 'linephone'", TextView.class);
    target.etVertifyCode = Utils.findRequiredViewAsType(source, R.id.et_vertify_code, "field 'etVertifyCode'", EditText.class);
    target.lineVertifyCode = Utils.findRequiredViewAsType(source, R.id.line_vertify_code, "field 'lineVertifyCode'", TextView.class);
    target.btnGetVertifycode = Utils.findRequiredViewAsType(source, R.id.btn_get_vertifycode, "field 'btnGetVertifycode'", Button.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetVerifyCodeActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity no longer holds its views after unbinding.
    target.etPhone = null;
    target.linephone = null;
    target.etVertifyCode = null;
    target.lineVertifyCode = null;
    target.btnGetVertifycode = null;
    target.btNext = null;
  }
}
