/*
 * Fills eleven view fields of a DynamicViewHolder from a row view and clears them in unbind.
 * Besides TextViews and an ImageView it expects a CircleImageView, a FrameLayout and a
 * NoScrollGridView under the given ids, so the row layout must declare views of those types. The
 * constructor binds everything in one pass; unbind may be called once per instance.
 */
package com.selberix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.NoScrollGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClassCircleMessageTeacherAdapter$DynamicViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind nulls this to mark the binding as used.
   */
  private ClassCircleMessageTeacherAdapter.DynamicViewHolder target;
  
  @UiThread
  public ClassCircleMessageTeacherAdapter$DynamicViewHolder_ViewBinding(ClassCircleMessageTeacherAdapter.DynamicViewHolder target, View source) {
    this.target = target;
    
    // Every lookup throws IllegalStateException naming the quoted field when its id is absent from
    // source or the view is not of the requested class, so no field is ever left null here.
    target.classcircleItemMessageIvDot = Utils.findRequiredViewAsType(source, R.id.classcircle_item_message_iv_dot, "field 'classcircleItemMessageIvDot'", ImageView.class);
    target.classcircleItemTvDynamicTitle = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_dynamic_title, "field 'classcircleItemTvDynamicTitle'", TextView.class);
    target.classcirclItemTvDynamicTime = Utils.findRequiredViewAsType(source, R.id.classcircl_item_tv_dynamic_time, "field 'classcirclItemTvDynamicTime'", TextView.class);
    target.civHeader = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'civHeader'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // Although the field name contains Iv, this id is looked up as a FrameLayout, so the layout
    // must hold a FrameLayout or subclass of it at this id.
    target.classcircleItemIvVoteJoinerIcon = Utils.findRequiredViewAsType(source, R.id.classcircle_item_iv_vote_joiner_icon, "field 'classcircleItemIvVoteJoinerIcon'", FrameLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.classcircleItemTvDynamicContent = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_dynamic_content, "field 'classcircleItemTvDynamicContent'", TextView.class);
    target.classcircleItemGvDynamicImage = Utils.findRequiredViewAsType(source, R.id.classcircle_item_gv_dynamic_image, "field 'classcircleItemGvDynamicImage'", NoScrollGridView.class);
    target.classcircleItemTvDynamicReciver = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_dynamic_reciver, "field 'classcircleItemTvDynamicReciver'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    ClassCircleMessageTeacherAdapter.DynamicViewHolder target = this.target;
    // Throws on a second call because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    
    // Clearing all eleven fields leaves the holder without references to the row's views.
    target.classcircleItemMessageIvDot = null;
    target.classcircleItemTvDynamicTitle = null;
    target.classcirclItemTvDynamicTime = null;
    target.civHeader = null;
    target.tvName = null;
    target.tvCount = null;
    target.classcircleItemIvVoteJoinerIcon = null;
    target.tvTime = null;
    target.classcircleItemTvDynamicContent = null;
    target.classcircleItemGvDynamicImage = null;
    target.classcircleItemTvDynamicReciver = null;
  }
}
