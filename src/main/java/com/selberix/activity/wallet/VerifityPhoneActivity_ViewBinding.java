/*
 * Wires the four views of VerifityPhoneActivity into its fields by layout id and nulls them again
 * on unbind.
 */
package com.selberix.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class VerifityPhoneActivity_ViewBinding implements Unbinder {
  private VerifityPhoneActivity target;

  @UiThread
  public VerifityPhoneActivity_ViewBinding(VerifityPhoneActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change fails at bind time rather than later.
    target.enterCodeTv = Utils.findRequiredViewAsType(source, R.id.enter_code_tv, "field 'enterCodeTv'", EditText.class);
    target.requestCodeTv = Utils.findRequiredViewAsType(source, R.id.request_code_tv, "field 'requestCodeTv'", Button.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
    target.verifityPhoneAlertTv = Utils.findRequiredViewAsType(source, R.id.verifity_phone_alert_tv, "field 'verifityPhoneAlertTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifityPhoneActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enterCodeTv = null;
    target.requestCodeTv = null;
    target.nextBtn = null;
    target.verifityPhoneAlertTv = null;
  }
}
