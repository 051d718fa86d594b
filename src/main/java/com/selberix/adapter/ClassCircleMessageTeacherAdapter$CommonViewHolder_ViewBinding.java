/*
 * Fills seven view fields of a CommonViewHolder from a row view (two ImageViews, three TextViews
 * and two RelativeLayouts) and later clears them. The ids, types and field names match the
 * UnsupportViewHolder binding exactly. The constructor binds everything in one pass, and unbind
 * reverses it once.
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

public class ClassCircleMessageTeacherAdapter$CommonViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null after unbind, which is what the guard in unbind tests.
   */
  private ClassCircleMessageTeacherAdapter.CommonViewHolder target;
  
  @UiThread
  public ClassCircleMessageTeacherAdapter$CommonViewHolder_ViewBinding(ClassCircleMessageTeacherAdapter.CommonViewHolder target, View source) {
    this.target = target;
    
    // A missing id or a view that is not of the requested class throws IllegalStateException with
    // the quoted field name, so an incomplete row layout fails at construction.
    target.classcircleItemMessageIvDot = Utils.findRequiredViewAsType(source, R.id.classcircle_item_message_iv_dot, "field 'classcircleItemMessageIvDot'", ImageView.class);
    target.itemClasscircleCommonTvTitle = Utils.findRequiredViewAsType(source, R.id.item_classcircle_common_tv_title, "field 'itemClasscircleCommonTvTitle'", TextView.class);
    target.itemClasscircleCommonTvTime = Utils.findRequiredViewAsType(source, R.id.item_classcircle_common_tv_time, "field 'itemClasscircleCommonTvTime'", TextView.class);
    target.itemClasscircleCommonIvPicture = Utils.findRequiredViewAsType(source, R.id.item_classcircle_common_iv_picture, "field 'itemClasscircleCommonIvPicture'", ImageView.class);
    target.itemClasscircleCommonTvContent = Utils.findRequiredViewAsType(source, R.id.item_classcircle_common_tv_content, "field 'itemClasscircleCommonTvContent'", TextView.class);
    target.classcircleItemRlContent = Utils.findRequiredViewAsType(source, R.id.classcircle_item_rl_content, "field 'classcircleItemRlContent'", RelativeLayout.class);
    target.classcircleItemMessageRlRoot = Utils.findRequiredViewAsType(source, R.id.classcircle_item_message_rl_root, "field 'classcircleItemMessageRlRoot'", RelativeLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    ClassCircleMessageTeacherAdapter.CommonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared."); 
    // Cleared before the fields, so the binding counts as spent even though the holder itself
    // lives on.
    this.target = null;
    
    // Setting the fields to null leaves the holder without references to this row's views.
    target.classcircleItemMessageIvDot = null;
    target.itemClasscircleCommonTvTitle = null;
    target.itemClasscircleCommonTvTime = null;
    target.itemClasscircleCommonIvPicture = null;
    target.itemClasscircleCommonTvContent = null;
    target.classcircleItemRlContent = null;
    target.classcircleItemMessageRlRoot = null;
  }
}
