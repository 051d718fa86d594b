/*
 * Binds SMSDetailActivity's list field: the constructor looks up the required ExpandableListView
 * in source, and unbind nulls it and forgets the target. A second unbind therefore throws
 * IllegalStateException.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class SMSDetailActivity_ViewBinding implements Unbinder {
  private SMSDetailActivity target;

  @UiThread
  public SMSDetailActivity_ViewBinding(SMSDetailActivity target, View source) {
    this.target = target;

    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.sms_expandableListView, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SMSDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;
  }
}
