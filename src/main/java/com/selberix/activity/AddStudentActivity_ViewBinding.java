/*
 * Binds btnAdd, recyclerView and tvPromt from the activity's layout by resource id, then sets them
 * back to null on unbind. The constructor must run before the activity uses these fields, and
 * unbind may be called only once.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class AddStudentActivity_ViewBinding implements Unbinder {
  private AddStudentActivity target;

  @UiThread
  public AddStudentActivity_ViewBinding(AddStudentActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is not found or the view is of
    // another class, so a layout mismatch fails at bind time.
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SuperRecyclerView.class);
    target.tvPromt = Utils.findRequiredViewAsType(source, R.id.tv_promt, "field 'tvPromt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddStudentActivity target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAdd = null;
    target.recyclerView = null;
    target.tvPromt = null;
  }
}
