/*
 * Connects the views of a StudentShowParentActivity to its fields and later disconnects them. The
 * constructor looks up six views by id under the given root view and stores each in a field of the
 * target. Utils.findRequiredViewAsType throws when a required id is absent or the view has another
 * type. unbind clears the same six fields and works once per binding.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class StudentShowParentActivity_ViewBinding implements Unbinder {
  private StudentShowParentActivity target;

  @UiThread
  public StudentShowParentActivity_ViewBinding(StudentShowParentActivity target, View source) {
    // The target is kept only so that unbind can reach the same activity later.
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", UltimateRecyclerView.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tvEmptyTitle'", TextView.class);
    target.btnEmptySure = Utils.findRequiredViewAsType(source, R.id.btn_empty_sure, "field 'btnEmptySure'", TextView.class);
    target.emptyRoot = Utils.findRequiredViewAsType(source, R.id.empty_root, "field 'emptyRoot'", RelativeLayout.class);
    target.rlRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_recyclerView, "field 'rlRecyclerView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentShowParentActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding may be cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivEmptyIcon = null;
    target.tvEmptyTitle = null;
    target.btnEmptySure = null;
    target.emptyRoot = null;
    target.rlRecyclerView = null;
  }
}
