/*
 * Binds five view fields of a PerformanceViewHolder, four TextViews and one ImageView, from a row
 * view and clears them in unbind, which may run only once per instance.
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

public class ClassCircleMessageTeacherAdapter$PerformanceViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null after unbind, which the guard there checks.
   */
  private ClassCircleMessageTeacherAdapter.PerformanceViewHolder target;
  
  @UiThread
  public ClassCircleMessageTeacherAdapter$PerformanceViewHolder_ViewBinding(ClassCircleMessageTeacherAdapter.PerformanceViewHolder target, View source) {
    this.target = target;
    
    // A missing id or a view of another type throws IllegalStateException naming the quoted field,
    // so construction fails rather than leaving a null field.
    target.classcircleItemTvMsgTitle = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_msg_title, "field 'classcircleItemTvMsgTitle'", TextView.class);
    // This field reads the id classcircl_item_tv_dynamic_time, the same id the dynamic binding
    // uses for its time field, so the performance row layout must declare that id.
    target.classcirclItemTvWorkTime = Utils.findRequiredViewAsType(source, R.id.classcircl_item_tv_dynamic_time, "field 'classcirclItemTvWorkTime'", TextView.class);
    target.itemClasscircleMsgIvPicture = Utils.findRequiredViewAsType(source, R.id.item_classcircle_msg_iv_picture, "field 'itemClasscircleMsgIvPicture'", ImageView.class);
    target.itemClasscircleMsgTvTitle = Utils.findRequiredViewAsType(source, R.id.item_classcircle_msg_tv_title, "field 'itemClasscircleMsgTvTitle'", TextView.class);
    target.itemClasscircleMsgTvContent = Utils.findRequiredViewAsType(source, R.id.item_classcircle_msg_tv_content, "field 'itemClasscircleMsgTvContent'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    ClassCircleMessageTeacherAdapter.PerformanceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared."); 
    // Nulled before the fields so a repeated unbind throws above.
    this.target = null;
    
    target.classcircleItemTvMsgTitle = null;
    target.classcirclItemTvWorkTime = null;
    target.itemClasscircleMsgIvPicture = null;
    target.itemClasscircleMsgTvTitle = null;
    target.itemClasscircleMsgTvContent = null;
  }
}
