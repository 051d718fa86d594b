/*
 * Butter Knife binding for SMSHomeActivity. The constructor looks up recyclerView and swipeLayout
 * in the source view and assigns them to the activity, failing with a named-field error if an id
 * is missing or has the wrong type. unbind clears both fields.
 */
package com.selberix.activity.sms.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class SMSHomeActivity_ViewBinding implements Unbinder {
  private SMSHomeActivity target;

  @UiThread
  public SMSHomeActivity_ViewBinding(SMSHomeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SMSHomeActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeLayout = null;
  }
}
