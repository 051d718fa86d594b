/*
 * Butter Knife binding for RechargeActivity. The constructor finds the two channel rows, their
 * check images, the amount field and the recharge button in the source view, and assigns each to
 * the activity's field of the same name. If any id is missing or has an unexpected type, it fails
 * with an error naming that field. unbind nulls all six fields and can succeed only once.
 */
package com.selberix.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    // Each lookup gives the field name and the expected class, so a layout mismatch is reported by
    // field rather than as a later cast failure.
    target.wxPayCheckImg = Utils.findRequiredViewAsType(source, R.id.wx_pay_check_img, "field 'wxPayCheckImg'", ImageView.class);
    target.wxpayLayout = Utils.findRequiredViewAsType(source, R.id.wxpay_layout, "field 'wxpayLayout'", RelativeLayout.class);
    target.alipayCheckImg = Utils.findRequiredViewAsType(source, R.id.alipay_check_img, "field 'alipayCheckImg'", ImageView.class);
    target.alipayLayout = Utils.findRequiredViewAsType(source, R.id.alipay_layout, "field 'alipayLayout'", RelativeLayout.class);
    target.rechargeMoneyEd = Utils.findRequiredViewAsType(source, R.id.recharge_money_ed, "field 'rechargeMoneyEd'", EditText.class);
    target.rechargeBtn = Utils.findRequiredViewAsType(source, R.id.recharge_btn, "field 'rechargeBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // The first unbind nulls target, so any later call throws here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wxPayCheckImg = null;
    target.wxpayLayout = null;
    target.alipayCheckImg = null;
    target.alipayLayout = null;
    target.rechargeMoneyEd = null;
    target.rechargeBtn = null;
  }
}
