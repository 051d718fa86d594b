/*
 * Binds ClassStudentActivity's recycler view, delete and quit buttons and operate bar from the
 * given root view, and sets those four fields to null on unbind.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class ClassStudentActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind; after that target is null and any further unbind throws.
   */
  private ClassStudentActivity target;

  @UiThread
  public ClassStudentActivity_ViewBinding(ClassStudentActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type, so a layout without one of these four views fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", UltimateRecyclerView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
    target.btnQuit = Utils.findRequiredViewAsType(source, R.id.btn_quit, "field 'btnQuit'", Button.class);
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassStudentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnDelete = null;
    target.btnQuit = null;
    target.llOperate = null;
  }
}
