/*
 * Binds the balance text and the four action buttons of XDWalletActivity by layout id, and nulls
 * them again on unbind.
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

public class XDWalletActivity_ViewBinding implements Unbinder {
  private XDWalletActivity target;

  @UiThread
  public XDWalletActivity_ViewBinding(XDWalletActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is of another type, so a
    // mismatched layout fails when the activity binds rather than on first use.
    target.balanceTxt = Utils.findRequiredViewAsType(source, R.id.balance_txt, "field 'balanceTxt'", TextView.class);
    target.goShoppingBtn = Utils.findRequiredViewAsType(source, R.id.go_shopping_btn, "field 'goShoppingBtn'", Button.class);
    target.rechargeBtn = Utils.findRequiredViewAsType(source, R.id.recharge_btn, "field 'rechargeBtn'", Button.class);
    target.withdrawBtn = Utils.findRequiredViewAsType(source, R.id.withdraw_btn, "field 'withdrawBtn'", Button.class);
    target.settingPwdBtn = Utils.findRequiredViewAsType(source, R.id.setting_pwd_btn, "field 'settingPwdBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XDWalletActivity target = this.target;
    // Calling unbind a second time throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.balanceTxt = null;
    target.goShoppingBtn = null;
    target.rechargeBtn = null;
    target.withdrawBtn = null;
    target.settingPwdBtn = null;
  }
}
