/*
 * Binds the single date TextView of a HeaderViewHolder from a row view and clears it in unbind,
 * which throws if called a second time.
 */
package com.selberix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class ClassCircleMessageTeacherAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ClassCircleMessageTeacherAdapter.HeaderViewHolder target;
  
  @UiThread
  public ClassCircleMessageTeacherAdapter$HeaderViewHolder_ViewBinding(ClassCircleMessageTeacherAdapter.HeaderViewHolder target, View source) {
    this.target = target;
    
    // A missing id or a view that is not a TextView throws IllegalStateException at construction,
    // naming the quoted field.
    target.classcircleItemMessageHeaderTvDate = Utils.findRequiredViewAsType(source, R.id.classcircle_item_message_header_tv_date, "field 'classcircleItemMessageHeaderTvDate'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    ClassCircleMessageTeacherAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared."); 
    // Nulling target first is what makes a repeated unbind fail.
    this.target = null;
    
    target.classcircleItemMessageHeaderTvDate = null;
  }
}
