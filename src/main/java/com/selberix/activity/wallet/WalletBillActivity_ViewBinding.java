/*
 * Binds the SuperRecyclerView of WalletBillActivity by id and nulls it on unbind; binding fails at
 * once if the layout lacks that view or it has another type.
 */
package com.selberix.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class WalletBillActivity_ViewBinding implements Unbinder {
  private WalletBillActivity target;

  @UiThread
  public WalletBillActivity_ViewBinding(WalletBillActivity target, View source) {
    this.target = target;

    target.superRecycleView = Utils.findRequiredViewAsType(source, R.id.super_recycle_view, "field 'superRecycleView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletBillActivity target = this.target;
    // Unbinding twice throws because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superRecycleView = null;
  }
}
