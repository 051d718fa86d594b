/*
 * Binds StudentShowFragment's seven view fields from the inflated layout, and unbind sets them all
 * back to null.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class StudentShowFragment_ViewBinding implements Unbinder {
  private StudentShowFragment target;

  @UiThread
  public StudentShowFragment_ViewBinding(StudentShowFragment target, View source) {
    // The target is kept so unbind knows which fragment to clear.
    this.target = target;

    // Each findRequiredViewAsType throws when its id is missing or of another type, so the layout
    // must contain all seven views with these types.
    target.superRecycleView = Utils.findRequiredViewAsType(source, R.id.super_recycle_view, "field 'superRecycleView'", SuperRecyclerView.class);
    target.ivChangeClassLeft = Utils.findRequiredViewAsType(source, R.id.iv_change_class_left, "field 'ivChangeClassLeft'", ImageView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.writePerformance = Utils.findRequiredViewAsType(source, R.id.write_performance, "field 'writePerformance'", TextView.class);
    target.ivChangeClassRight = Utils.findRequiredViewAsType(source, R.id.iv_change_class_right, "field 'ivChangeClassRight'", ImageView.class);
    target.readCount = Utils.findRequiredViewAsType(source, R.id.read_count, "field 'readCount'", TextView.class);
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentShowFragment target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding these views after unbind.
    target.superRecycleView = null;
    target.ivChangeClassLeft = null;
    target.tvClass = null;
    target.writePerformance = null;
    target.ivChangeClassRight = null;
    target.readCount = null;
    target.llOperate = null;
  }
}
