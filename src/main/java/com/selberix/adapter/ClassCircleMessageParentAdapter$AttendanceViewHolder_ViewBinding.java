/*
 * Connects the attendance row holder of ClassCircleMessageParentAdapter to the views of its item
 * layout. The constructor finds seven views by id under the row's root and stores each one, cast
 * to its widget type, in a field of the holder. unbind later releases those references. The two
 * calls run in that order, and unbind works only once per binding object.
 */
package com.selberix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

/**
 * 描述:考勤信息
 */

public class ClassCircleMessageParentAdapter$AttendanceViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private ClassCircleMessageParentAdapter.AttendanceViewHolder target;

  /**
   * Runs on the main thread. source is the inflated row, and every id below must sit somewhere in
   * its subtree.
   */
  @UiThread
  public ClassCircleMessageParentAdapter$AttendanceViewHolder_ViewBinding(ClassCircleMessageParentAdapter.AttendanceViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source for the id and checks the widget type. A missing view or the
    // wrong type throws an exception whose message names the quoted field.
    target.classcircleItemTvAttendanceTitle = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_attendance_title, "field 'classcircleItemTvAttendanceTitle'", TextView.class);
    target.classcirclItemTvPublishTime = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_publish_time, "field 'classcirclItemTvPublishTime'", TextView.class);
    target.itemClasscircleAttendanceTvStuName = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_attendance_stu_name, "field 'itemClasscircleAttendanceTvStuName'", TextView.class);
    target.itemClasscircleAttendanceTvStatus = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_attendance_status, "field 'itemClasscircleAttendanceTvStatus'", TextView.class);
    target.itemClasscircleAttendanceTvTeacher = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_attendance_teacher, "field 'itemClasscircleAttendanceTvTeacher'", TextView.class);
    target.itemClasscircleAttendanceTvTime = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_attendance_time, "field 'itemClasscircleAttendanceTvTime'", TextView.class);
    target.itemClasscircleAttendanceIvStatus = Utils.findRequiredViewAsType(source, R.id.classcircle_item_iv_attendance_status, "field 'itemClasscircleAttendanceIvStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassCircleMessageParentAdapter.AttendanceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored holder before the fields means any later unbind call fails at the check
    // above.
    this.target = null;

    target.classcircleItemTvAttendanceTitle = null;
    target.classcirclItemTvPublishTime = null;
    target.itemClasscircleAttendanceTvStuName = null;
    target.itemClasscircleAttendanceTvStatus = null;
    target.itemClasscircleAttendanceTvTeacher = null;
    target.itemClasscircleAttendanceTvTime = null;
    target.itemClasscircleAttendanceIvStatus = null;
  }
}
