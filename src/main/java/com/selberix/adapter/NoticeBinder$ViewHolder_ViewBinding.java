/*
 * Fills the six view fields of a NoticeBinder.ViewHolder from an inflated row and clears them
 * again. The constructor runs once per holder, when ButterKnife.bind is called from the holder's
 * constructor, and unbind reverses it. The two calls pair up, since unbind can succeed only once
 * per binding object.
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

public class NoticeBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays non-null while the bindings are live and becomes null after unbind.
   */
  private NoticeBinder.ViewHolder target;

  @UiThread
  public NoticeBinder$ViewHolder_ViewBinding(NoticeBinder.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from source or the view is not of the given class,
    // and the quoted string names the field in that error message.
    target.classcircleItemMessageIvDot = Utils.findRequiredViewAsType(source, R.id.classcircle_item_message_iv_dot, "field 'classcircleItemMessageIvDot'", ImageView.class);
    target.classcircleItemTvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_notice_title, "field 'classcircleItemTvNoticeTitle'", TextView.class);
    target.classcirclItemTvNoticeTime = Utils.findRequiredViewAsType(source, R.id.classcircl_item_tv_notice_time, "field 'classcirclItemTvNoticeTime'", TextView.class);
    target.classcircleItemTvNoticeContent = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_notice_content, "field 'classcircleItemTvNoticeContent'", TextView.class);
    target.classcircleItemRlContent = Utils.findRequiredViewAsType(source, R.id.classcircle_item_rl_content, "field 'classcircleItemRlContent'", RelativeLayout.class);
    target.classcircleItemMessageRlRoot = Utils.findRequiredViewAsType(source, R.id.classcircle_item_message_rl_root, "field 'classcircleItemMessageRlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind finds null and throws instead of repeating the
    // work.
    this.target = null;

    target.classcircleItemMessageIvDot = null;
    target.classcircleItemTvNoticeTitle = null;
    target.classcirclItemTvNoticeTime = null;
    target.classcircleItemTvNoticeContent = null;
    target.classcircleItemRlContent = null;
    target.classcircleItemMessageRlRoot = null;
  }
}
