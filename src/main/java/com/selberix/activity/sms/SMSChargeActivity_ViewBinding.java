/*
 * ButterKnife binding for SMSChargeActivity: the constructor finds recyclerView by id in source
 * and fails if it is missing or of another type, and unbind clears the field.
 */
package com.selberix.activity.sms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class SMSChargeActivity_ViewBinding implements Unbinder {
  private SMSChargeActivity target;

  @UiThread
  public SMSChargeActivity_ViewBinding(SMSChargeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SMSChargeActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
