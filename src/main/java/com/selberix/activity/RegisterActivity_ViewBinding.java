/*
 * Connects a RegisterActivity to its layout. The constructor finds each of the eight ids under
 * source, checks the view's class and stores it in the target's field. unbind clears the target
 * reference and then nulls those fields. The constructor must run first, and unbind succeeds only
 * once.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if an id is missing or the view has another class. The
    // quoted field name appears only in that error message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.linePhone = Utils.findRequiredViewAsType(source, R.id.line_phone, "field 'linePhone'", TextView.class);
    target.etVertifyCode = Utils.findRequiredViewAsType(source, R.id.et_vertify_code, "field 'etVertifyCode'", EditText.class);
    target.lineVertifyCode = Utils.findRequiredViewAsType(source, R.id.line_vertify_code, "field 'lineVertifyCode'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.linePassword = Utils.findRequiredViewAsType(source, R.id.line_password, "field 'linePassword'", TextView.class);
    target.btRegister = Utils.findRequiredViewAsType(source, R.id.bt_register, "field 'btRegister'", Button.class);
    target.tvGetVertifycode = Utils.findRequiredViewAsType(source, R.id.btn_get_vertifycode, "field 'tvGetVertifycode'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // The target is cleared first, so a second unbind throws here rather than clearing the fields
    // of a released activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.linePhone = null;
    target.etVertifyCode = null;
    target.lineVertifyCode = null;
    target.etPassword = null;
    target.linePassword = null;
    target.btRegister = null;
    target.tvGetVertifycode = null;
  }
}
