/*
 * Fills twelve view fields of a NoticeViewHolder from a row view: two ImageViews, six TextViews,
 * one NoScrollGridView and three RelativeLayouts. The constructor binds all twelve before
 * returning, so the holder never sees a partly filled set; unbind clears them again and may be
 * called once per instance. Every id is required, so the row layout must contain all of them.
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
import com.selberix.view.NoScrollGridView;

public class ClassCircleMessageTeacherAdapter$NoticeViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which the guard there uses to reject a second
   * call.
   */
  private ClassCircleMessageTeacherAdapter.NoticeViewHolder target;
  
  /**
   * Marked for the UI thread because it walks the view hierarchy of source.
   */
  @UiThread
  public ClassCircleMessageTeacherAdapter$NoticeViewHolder_ViewBinding(ClassCircleMessageTeacherAdapter.NoticeViewHolder target, View source) {
    this.target = target;
    
    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // view is not of the requested class, so a broken layout fails here rather than with a null
    // field later.
    target.classcircleItemMessageIvDot = Utils.findRequiredViewAsType(source, R.id.classcircle_item_message_iv_dot, "field 'classcircleItemMessageIvDot'", ImageView.class);
    target.classcircleItemTvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_notice_title, "field 'classcircleItemTvNoticeTitle'", TextView.class);
    target.classcirclItemTvNoticeTime = Utils.findRequiredViewAsType(source, R.id.classcircl_item_tv_notice_time, "field 'classcirclItemTvNoticeTime'", TextView.class);
    target.classcircleItemTvNoticeContent = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_notice_content, "field 'classcircleItemTvNoticeContent'", TextView.class);
    // Looked up as NoScrollGridView, so a view at this id that is not a NoScrollGridView fails the
    // type check.
    target.classcircleItemNsgNoticeImag = Utils.findRequiredViewAsType(source, R.id.classcircle_item_nsg_notice_imag, "field 'classcircleItemNsgNoticeImag'", NoScrollGridView.class);
    target.classcircleItemIvFile = Utils.findRequiredViewAsType(source, R.id.classcircle_item_iv_file, "field 'classcircleItemIvFile'", ImageView.class);
    target.classcircleItemTvFileCount = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_file_count, "field 'classcircleItemTvFileCount'", TextView.class);
    target.classcircleItemTvFileSize = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_file_size, "field 'classcircleItemTvFileSize'", TextView.class);
    target.classcircleItemTvFileRead = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_file_read, "field 'classcircleItemTvFileRead'", TextView.class);
    // These file-related views are required like the rest and must be present in every layout this
    // holder binds to, whatever data the row later shows.
    target.classcircleItemRlFile = Utils.findRequiredViewAsType(source, R.id.classcircle_item_rl_file, "field 'classcircleItemRlFile'", RelativeLayout.class);
    target.classcircleItemRlContent = Utils.findRequiredViewAsType(source, R.id.classcircle_item_rl_content, "field 'classcircleItemRlContent'", RelativeLayout.class);
    target.classcircleItemMessageRlRoot = Utils.findRequiredViewAsType(source, R.id.classcircle_item_message_rl_root, "field 'classcircleItemMessageRlRoot'", RelativeLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    ClassCircleMessageTeacherAdapter.NoticeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared."); 
    // Cleared first, so a second unbind finds null and throws instead of clearing again.
    this.target = null;
    
    // After this the holder keeps no references to the row's views.
    target.classcircleItemMessageIvDot = null;
    target.classcircleItemTvNoticeTitle = null;
    target.classcirclItemTvNoticeTime = null;
    target.classcircleItemTvNoticeContent = null;
    target.classcircleItemNsgNoticeImag = null;
    target.classcircleItemIvFile = null;
    target.classcircleItemTvFileCount = null;
    target.classcircleItemTvFileSize = null;
    target.classcircleItemTvFileRead = null;
    target.classcircleItemRlFile = null;
    target.classcircleItemRlContent = null;
    target.classcircleItemMessageRlRoot = null;
  }
}
