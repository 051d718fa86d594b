/*
 * Connects the NoticeViewHolder of ClassCircleMessageParentAdapter to twelve views of its item
 * layout. The constructor looks each view up by id under the row root and stores it, cast to the
 * field's type, in the holder. The views include a NoScrollGridView, a group of file-related
 * widgets inside its own RelativeLayout, and the dot, content and root ids that other row holders
 * here also bind. unbind drops the stored holder and then nulls all twelve fields. It must follow
 * construction and works only once.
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

/**
 * 描述:通知信息
 */

public class ClassCircleMessageParentAdapter$NoticeViewHolder_ViewBinding implements Unbinder {
  /**
   * Filled by the constructor. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ClassCircleMessageParentAdapter.NoticeViewHolder target;

  /**
   * Main-thread only. source must contain all twelve ids, and the first missing or wrongly typed
   * view throws with the field named.
   */
  @UiThread
  public ClassCircleMessageParentAdapter$NoticeViewHolder_ViewBinding(ClassCircleMessageParentAdapter.NoticeViewHolder target, View source) {
    this.target = target;

    // The grade, common and unsupported holders bind this same dot id, so every one of those row
    // layouts must define it.
    target.classcircleItemMessageIvDot = Utils.findRequiredViewAsType(source, R.id.classcircle_item_message_iv_dot, "field 'classcircleItemMessageIvDot'", ImageView.class);
    target.classcircleItemTvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_notice_title, "field 'classcircleItemTvNoticeTitle'", TextView.class);
    target.classcirclItemTvNoticeTime = Utils.findRequiredViewAsType(source, R.id.classcircl_item_tv_notice_time, "field 'classcirclItemTvNoticeTime'", TextView.class);
    target.classcircleItemTvNoticeContent = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_notice_content, "field 'classcircleItemTvNoticeContent'", TextView.class);
    // This id must hold the app's NoScrollGridView. A standard GridView would fail the type check.
    target.classcircleItemNsgNoticeImag = Utils.findRequiredViewAsType(source, R.id.classcircle_item_nsg_notice_imag, "field 'classcircleItemNsgNoticeImag'", NoScrollGridView.class);
    // Each of the next four lookups requires its view to exist in the notice layout. A row without
    // a file still needs these views present, or construction throws.
    target.classcircleItemIvFile = Utils.findRequiredViewAsType(source, R.id.classcircle_item_iv_file, "field 'classcircleItemIvFile'", ImageView.class);
    target.classcircleItemTvFileCount = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_file_count, "field 'classcircleItemTvFileCount'", TextView.class);
    target.classcircleItemTvFileSize = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_file_size, "field 'classcircleItemTvFileSize'", TextView.class);
    target.classcircleItemTvFileRead = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_file_read, "field 'classcircleItemTvFileRead'", TextView.class);
    // The file container must be a RelativeLayout for the cast to succeed.
    target.classcircleItemRlFile = Utils.findRequiredViewAsType(source, R.id.classcircle_item_rl_file, "field 'classcircleItemRlFile'", RelativeLayout.class);
    target.classcircleItemRlContent = Utils.findRequiredViewAsType(source, R.id.classcircle_item_rl_content, "field 'classcircleItemRlContent'", RelativeLayout.class);
    target.classcircleItemMessageRlRoot = Utils.findRequiredViewAsType(source, R.id.classcircle_item_message_rl_root, "field 'classcircleItemMessageRlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassCircleMessageParentAdapter.NoticeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind throws at the check above.
    this.target = null;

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
