/*
 * Fills the seven view fields of an AttendanceViewHolder from a row view and later empties them.
 * The constructor does every lookup at once, so the holder's fields are usable as soon as it
 * returns; unbind undoes that and may run only once per instance.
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

public class ClassCircleMessageTeacherAdapter$AttendanceViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which is how a repeated unbind is detected.
   */
  private ClassCircleMessageTeacherAdapter.AttendanceViewHolder target;
  
  /**
   * Marked for the UI thread because it reads the view hierarchy of source.
   */
  @UiThread
  public ClassCircleMessageTeacherAdapter$AttendanceViewHolder_ViewBinding(ClassCircleMessageTeacherAdapter.AttendanceViewHolder target, View source) {
    this.target = target;
    
    // Each lookup finds the id under source and checks the view against the given class; a missing
    // or wrongly typed view throws IllegalStateException naming the quoted field, so a layout
    // lacking one of these ids fails here instead of leaving a null field.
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
    ClassCircleMessageTeacherAdapter.AttendanceViewHolder target = this.target;
    // A second call finds target already null and throws, since the fields were cleared the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared."); 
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
