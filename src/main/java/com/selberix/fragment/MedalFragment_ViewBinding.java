/*
 * Binds the nsg_medal grid of a MedalFragment from its inflated layout and sets the field back to
 * null on unbind.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class MedalFragment_ViewBinding implements Unbinder {
  private MedalFragment target;

  @UiThread
  public MedalFragment_ViewBinding(MedalFragment target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks this id or the view is not a GridView.
    target.nsg_medal = Utils.findRequiredViewAsType(source, R.id.nsg_medal, "field 'nsg_medal'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalFragment target = this.target;
    // A repeated unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsg_medal = null;
  }
}
