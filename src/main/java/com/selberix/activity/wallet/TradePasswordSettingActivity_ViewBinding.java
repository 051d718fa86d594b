/*
 * Butter Knife binding for TradePasswordSettingActivity. The constructor finds the prompt text,
 * the password grid and the confirm button in the source view and assigns them to the activity,
 * failing with a named-field error if an id is missing or has the wrong type. unbind nulls those
 * fields.
 */
package com.selberix.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.jungly.gridpasswordview.GridPasswordView;

public class TradePasswordSettingActivity_ViewBinding implements Unbinder {
  private TradePasswordSettingActivity target;

  @UiThread
  public TradePasswordSettingActivity_ViewBinding(TradePasswordSettingActivity target,
      View source) {
    this.target = target;

    target.pwdAlertTv = Utils.findRequiredViewAsType(source, R.id.pwd_alert_tv, "field 'pwdAlertTv'", TextView.class);
    target.pswView = Utils.findRequiredViewAsType(source, R.id.pswView, "field 'pswView'", GridPasswordView.class);
    target.requestCodeTv = Utils.findRequiredViewAsType(source, R.id.request_code_tv, "field 'requestCodeTv'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradePasswordSettingActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdAlertTv = null;
    target.pswView = null;
    target.requestCodeTv = null;
  }
}
