/*
 * Binds ClassManageActivity's recycler view and new-apply button from the given root view, and
 * clears both fields again on unbind.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class ClassManageActivity_ViewBinding implements Unbinder {
  private ClassManageActivity target;

  @UiThread
  public ClassManageActivity_ViewBinding(ClassManageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent from the
    // layout or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SuperRecyclerView.class);
    target.btnNewApply = Utils.findRequiredViewAsType(source, R.id.btn_new_apply, "field 'btnNewApply'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassManageActivity target = this.target;
    // A second unbind call throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnNewApply = null;
  }
}
