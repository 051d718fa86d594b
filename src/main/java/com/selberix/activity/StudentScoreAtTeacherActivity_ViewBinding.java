/*
 * Fills and later clears the list field of StudentScoreAtTeacherActivity; ButterKnife.bind(this)
 * in that activity's onCreate builds this binding with the activity's content view as source.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class StudentScoreAtTeacherActivity_ViewBinding implements Unbinder {
  private StudentScoreAtTeacherActivity target;

  @UiThread
  public StudentScoreAtTeacherActivity_ViewBinding(StudentScoreAtTeacherActivity target,
      View source) {
    this.target = target;

    // Throws if no view with this id exists or it has another type; the quoted field name is used
    // in that error message.
    target.recycleView_studentgrades = Utils.findRequiredViewAsType(source, R.id.super_recycle_view, "field 'recycleView_studentgrades'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentScoreAtTeacherActivity target = this.target;
    // target is cleared before the field, so calling unbind a second time throws rather than
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView_studentgrades = null;
  }
}
