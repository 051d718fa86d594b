/*
 * Connects TeacherDetailActivity's annotated fields to views in its inflated layout and later
 * clears them. The constructor looks each view up by ID and casts it to the field's type. unbind
 * nulls the same fields and drops its target, so it can succeed only once.
 */
package com.selberix.activity;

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

public class TeacherDetailActivity_ViewBinding implements Unbinder {
  private TeacherDetailActivity target;

  @UiThread
  public TeacherDetailActivity_ViewBinding(TeacherDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing ID or a wrong view type fails here, with the quoted field
    // name in the error.
    target.tvTeaherName = Utils.findRequiredViewAsType(source, R.id.tv_teaher_name, "field 'tvTeaherName'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
    target.rlSelectSubject = Utils.findRequiredViewAsType(source, R.id.rl_select_subject, "field 'rlSelectSubject'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping references to its views after unbinding.
    target.tvTeaherName = null;
    target.tvSubject = null;
    target.arrow = null;
    target.btnDelete = null;
    target.rlSelectSubject = null;
  }
}
