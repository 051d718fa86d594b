/*
 * Binds one ImageView, four TextViews and two RelativeLayouts of a GradeViewHolder from a row
 * view, and clears them in unbind. The dot image and both RelativeLayouts use the same ids as the
 * notice, common and unsupported bindings, so those three ids must exist in the grade row layout
 * too.
 */
package com.selberix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class ClassCircleMessageTeacherAdapter$GradeViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind so a repeated unbind can be detected.
   */
  private ClassCircleMessageTeacherAdapter.GradeViewHolder target;
  
  /**
   * Marked for the UI thread because it reads views from source.
   */
  @UiThread
  public ClassCircleMessageTeacherAdapter$GradeViewHolder_ViewBinding(ClassCircleMessageTeacherAdapter.GradeViewHolder target, View source) {
    this.target = target;
    
    // A missing id or a view of another type throws IllegalStateException naming the quoted field,
    // so the holder is never left with a null view after construction.
    target.classcircleItemMessageIvDot = Utils.findRequiredViewAsType(source, R.id.classcircle_item_message_iv_dot, "field 'classcircleItemMessageIvDot'", ImageView.class);
    target.classcircleItemTvGradeTitle = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_grade_title, "field 'classcircleItemTvGradeTitle'", TextView.class);
    target.classcirclItemTvGradeTime = Utils.findRequiredViewAsType(source, R.id.classcircl_item_tv_grade_time, "field 'classcirclItemTvGradeTime'", TextView.class);
    target.classcircleItemTvGradeContent = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_grade_content, "field 'classcircleItemTvGradeContent'", TextView.class);
    target.classcircleItemTvGradeRead = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_grade_read, "field 'classcircleItemTvGradeRead'", TextView.class);
    target.classcircleItemRlContent = Utils.findRequiredViewAsType(source, R.id.classcircle_item_rl_content, "field 'classcircleItemRlContent'", RelativeLayout.class);
    target.classcircleItemMessageRlRoot = Utils.findRequiredViewAsType(source, R.id.classcircle_item_message_rl_root, "field 'classcircleItemMessageRlRoot'", RelativeLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    ClassCircleMessageTeacherAdapter.GradeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared."); 
    // Nulled before the fields, so even a holder that stays around cannot be unbound twice.
    this.target = null;
    
    // Dropping these references lets the holder outlive its row without keeping the views.
    target.classcircleItemMessageIvDot = null;
    target.classcircleItemTvGradeTitle = null;
    target.classcirclItemTvGradeTime = null;
    target.classcircleItemTvGradeContent = null;
    target.classcircleItemTvGradeRead = null;
    target.classcircleItemRlContent = null;
    target.classcircleItemMessageRlRoot = null;
  }
}
