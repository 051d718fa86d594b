/*
 * Binding helper for NoUserInfoCompleteFragment: the constructor fills the fragment's eleven view
 * fields from the inflated layout by id, and unbind sets them back to null.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class NoUserInfoCompleteFragment_ViewBinding implements Unbinder {
  private NoUserInfoCompleteFragment target;

  @UiThread
  public NoUserInfoCompleteFragment_ViewBinding(NoUserInfoCompleteFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and names the
    // field in the message.
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tvEmptyTitle'", TextView.class);
    // The check is against TextView, matching the field type, so a view of any TextView subclass,
    // a Button included, passes.
    target.btnEmptySure = Utils.findRequiredViewAsType(source, R.id.btn_empty_sure, "field 'btnEmptySure'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", RelativeLayout.class);
    target.ivAlert = Utils.findRequiredViewAsType(source, R.id.iv_alert, "field 'ivAlert'", ImageView.class);
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tvAlert'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    // arhorView is a plain View, so only its presence is checked and no type check is made.
    target.arhorView = Utils.findRequiredView(source, R.id.arhorView, "field 'arhorView'");
    target.btnBindingChildren = Utils.findRequiredViewAsType(source, R.id.btn_binding_children, "field 'btnBindingChildren'", Button.class);
    target.btnSearchCode = Utils.findRequiredViewAsType(source, R.id.btn_search_code, "field 'btnSearchCode'", Button.class);
    target.bindingLayout = Utils.findRequiredViewAsType(source, R.id.bindingLayout, "field 'bindingLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoUserInfoCompleteFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEmptyIcon = null;
    target.tvEmptyTitle = null;
    target.btnEmptySure = null;
    target.emptyLayout = null;
    target.ivAlert = null;
    target.tvAlert = null;
    target.tvRemark = null;
    target.arhorView = null;
    target.btnBindingChildren = null;
    target.btnSearchCode = null;
    target.bindingLayout = null;
  }
}
