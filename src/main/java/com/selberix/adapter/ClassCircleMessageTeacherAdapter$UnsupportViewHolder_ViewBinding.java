/*
 * Fills seven view fields of an UnsupportViewHolder from a row view (two ImageViews, three
 * TextViews and two RelativeLayouts) and clears them in unbind. Ids, types and field names are the
 * same as in the CommonViewHolder binding, so both holders can read the same row layout. The
 * constructor binds all fields at once; unbind may run once.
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

public class ClassCircleMessageTeacherAdapter$UnsupportViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null to mark the binding as spent.
   */
  private ClassCircleMessageTeacherAdapter.UnsupportViewHolder target;
  
  /**
   * Marked for the UI thread because it reads views from source.
   */
  @UiThread
  public ClassCircleMessageTeacherAdapter$UnsupportViewHolder_ViewBinding(ClassCircleMessageTeacherAdapter.UnsupportViewHolder target, View source) {
    this.target = target;
    
    // Each lookup throws IllegalStateException naming the quoted field when the id is missing or
    // the view is not of the requested class.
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
    ClassCircleMessageTeacherAdapter.UnsupportViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared."); 
    // Cleared before the fields, so a second call hits the null check and throws.
    this.target = null;
    
    target.classcircleItemMessageIvDot = null;
    target.itemClasscircleCommonTvTitle = null;
    target.itemClasscircleCommonTvTime = null;
    target.itemClasscircleCommonIvPicture = null;
    target.itemClasscircleCommonTvContent = null;
    target.classcircleItemRlContent = null;
    target.classcircleItemMessageRlRoot = null;
  }
}
