/*
 * Binds the name, phone and group input views from the activity's layout by resource id and sets
 * them back to null on unbind. The constructor must run before the activity reads these fields,
 * and unbind may be called only once.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.ViewEditInfo;
import com.selberix.view.ViewTextInfo;

public class AddUserRecerverActivity_ViewBinding implements Unbinder {
  private AddUserRecerverActivity target;

  @UiThread
  public AddUserRecerverActivity_ViewBinding(AddUserRecerverActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is not found in source or the view is
    // not the expected class.
    target.mVeiName = Utils.findRequiredViewAsType(source, R.id.vei_name, "field 'mVeiName'", ViewEditInfo.class);
    target.mVeiPhone = Utils.findRequiredViewAsType(source, R.id.vei_phone, "field 'mVeiPhone'", ViewEditInfo.class);
    target.mVeiGroup = Utils.findRequiredViewAsType(source, R.id.vei_group, "field 'mVeiGroup'", ViewTextInfo.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddUserRecerverActivity target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVeiName = null;
    target.mVeiPhone = null;
    target.mVeiGroup = null;
  }
}
