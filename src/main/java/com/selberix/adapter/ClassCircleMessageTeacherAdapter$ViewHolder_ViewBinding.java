/*
 * Fills the five view fields of a ClassCircleMessageTeacherAdapter.ViewHolder with views found by
 * id inside the given item view, and later clears them. The constructor looks up every view at
 * once. The target reference is the only state: it is set on construction and dropped by the first
 * unbind, so unbind may run only once.
 */
package com.selberix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class ClassCircleMessageTeacherAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its nullness is how a repeated unbind is detected.
   */
  private ClassCircleMessageTeacherAdapter.ViewHolder target;
  
  @UiThread
  public ClassCircleMessageTeacherAdapter$ViewHolder_ViewBinding(ClassCircleMessageTeacherAdapter.ViewHolder target, View view) {
    this.target = target;
    
    // Each lookup searches the subtree of view by id and casts the result to the given class. It
    // throws if the id is absent or the view has another type, and the quoted string names the
    // field in that message.
    target.classcircleItemTvNoticeTitle = Utils.findRequiredViewAsType(view, R.id.classcircle_item_tv_notice_title, "field 'classcircleItemTvNoticeTitle'", TextView.class);
    target.classcirclItemTvNoticeTime = Utils.findRequiredViewAsType(view, R.id.classcircl_item_tv_notice_time, "field 'classcirclItemTvNoticeTime'", TextView.class);
    target.classcircleItemTvNoticeContent = Utils.findRequiredViewAsType(view, R.id.classcircle_item_tv_notice_content, "field 'classcircleItemTvNoticeContent'", TextView.class);
    target.classcircleItemRlContent = Utils.findRequiredViewAsType(view, R.id.classcircle_item_rl_content, "field 'classcircleItemRlContent'", RelativeLayout.class);
    target.classcircleItemMessageRlRoot = Utils.findRequiredViewAsType(view, R.id.classcircle_item_message_rl_root, "field 'classcircleItemMessageRlRoot'", RelativeLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    ClassCircleMessageTeacherAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind stops at the check above.
    this.target = null;
    
    target.classcircleItemTvNoticeTitle = null;
    target.classcirclItemTvNoticeTime = null;
    target.classcircleItemTvNoticeContent = null;
    target.classcircleItemRlContent = null;
    target.classcircleItemMessageRlRoot = null;
  }
}
