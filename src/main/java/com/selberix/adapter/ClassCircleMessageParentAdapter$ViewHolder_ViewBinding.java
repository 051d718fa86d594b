/*
 * Looks up three TextViews and two RelativeLayouts inside a row view and stores them in a
 * ClassCircleMessageParentAdapter.ViewHolder. Unbind later clears those fields again. The
 * constructor does every lookup at once against the given source view. Unbind may run only once
 * per binding, and afterwards the holder keeps no view references.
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

public class ClassCircleMessageParentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassCircleMessageParentAdapter.ViewHolder target;

  /**
   * Must run on the UI thread. Each lookup fails with an error carrying the quoted field
   * description if the id is absent from source or the view has another type.
   */
  @UiThread
  public ClassCircleMessageParentAdapter$ViewHolder_ViewBinding(ClassCircleMessageParentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.classcircleItemTvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_notice_title, "field 'classcircleItemTvNoticeTitle'", TextView.class);
    target.classcirclItemTvNoticeTime = Utils.findRequiredViewAsType(source, R.id.classcircl_item_tv_notice_time, "field 'classcirclItemTvNoticeTime'", TextView.class);
    target.classcircleItemTvNoticeContent = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_notice_content, "field 'classcircleItemTvNoticeContent'", TextView.class);
    target.classcircleItemRlContent = Utils.findRequiredViewAsType(source, R.id.classcircle_item_rl_content, "field 'classcircleItemRlContent'", RelativeLayout.class);
    target.classcircleItemMessageRlRoot = Utils.findRequiredViewAsType(source, R.id.classcircle_item_message_rl_root, "field 'classcircleItemMessageRlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassCircleMessageParentAdapter.ViewHolder target = this.target;
    // A second call to unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classcircleItemTvNoticeTitle = null;
    target.classcirclItemTvNoticeTime = null;
    target.classcircleItemTvNoticeContent = null;
    target.classcircleItemRlContent = null;
    target.classcircleItemMessageRlRoot = null;
  }
}
