/*
 * Looks up the avatar, student name, exam name and score list views of StudentScoreDetailActivity
 * in the bound view and stores them in its fields. ButterKnife.bind(this) in that activity's
 * onCreate builds this binding. unbind clears the stored views again.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class StudentScoreDetailActivity_ViewBinding implements Unbinder {
  private StudentScoreDetailActivity target;

  @UiThread
  public StudentScoreDetailActivity_ViewBinding(StudentScoreDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has another type, naming the field in
    // the message. A layout without any of these four views therefore fails at bind time, not
    // later when the field is used.
    target.civHeaderAvator = Utils.findRequiredViewAsType(source, R.id.civ_header_avator, "field 'civHeaderAvator'", CircleImageView.class);
    target.tvStudnetName = Utils.findRequiredViewAsType(source, R.id.tv_studnet_name, "field 'tvStudnetName'", TextView.class);
    target.tvExameName = Utils.findRequiredViewAsType(source, R.id.tv_exame_name, "field 'tvExameName'", TextView.class);
    target.superRecycleView = Utils.findRequiredViewAsType(source, R.id.super_recycle_view, "field 'superRecycleView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentScoreDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws "Bindings already cleared."
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the four fields drops the activity's references to the bound views.
    target.civHeaderAvator = null;
    target.tvStudnetName = null;
    target.tvExameName = null;
    target.superRecycleView = null;
  }
}
