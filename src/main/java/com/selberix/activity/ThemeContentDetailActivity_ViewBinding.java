/*
 * Connects the activity's @BindView fields to views in a given root view, and clears them again.
 * The constructor looks up each id and casts it to the field's type. unbind sets the same fields
 * to null and drops its reference to the activity.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.BubbleView;

public class ThemeContentDetailActivity_ViewBinding implements Unbinder {
  private ThemeContentDetailActivity target;

  /**
   * Each lookup is required: a missing id or a view of the wrong type fails at bind time, and the
   * quoted field name is used in the error message.
   */
  @UiThread
  public ThemeContentDetailActivity_ViewBinding(ThemeContentDetailActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mImageViewflower = Utils.findRequiredViewAsType(source, R.id.imageViewflower, "field 'mImageViewflower'", ImageView.class);
    target.mRlThemeSendFlowers = Utils.findRequiredViewAsType(source, R.id.rl_theme_send_flowers, "field 'mRlThemeSendFlowers'", RelativeLayout.class);
    target.mImageViewReply = Utils.findRequiredViewAsType(source, R.id.imageView_reply, "field 'mImageViewReply'", ImageView.class);
    target.mRlThemeSendReply = Utils.findRequiredViewAsType(source, R.id.rl_theme_send_reply, "field 'mRlThemeSendReply'", RelativeLayout.class);
    target.mImageViewMore = Utils.findRequiredViewAsType(source, R.id.imageView_more, "field 'mImageViewMore'", ImageView.class);
    target.mRlThemeSendMore = Utils.findRequiredViewAsType(source, R.id.rl_theme_send_more, "field 'mRlThemeSendMore'", RelativeLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", RelativeLayout.class);
    target.bubbleView = Utils.findRequiredViewAsType(source, R.id.bubbleView, "field 'bubbleView'", BubbleView.class);
    target.tvFlowerCount = Utils.findRequiredViewAsType(source, R.id.tv_flower_count, "field 'tvFlowerCount'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
  }

  /**
   * Can be called only once: the first call clears the target, so a second call hits the null
   * check and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    ThemeContentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references lets the view hierarchy be collected even if the activity object
    // is still reachable.
    target.mRecyclerView = null;
    target.mImageViewflower = null;
    target.mRlThemeSendFlowers = null;
    target.mImageViewReply = null;
    target.mRlThemeSendReply = null;
    target.mImageViewMore = null;
    target.mRlThemeSendMore = null;
    target.mRootView = null;
    target.bubbleView = null;
    target.tvFlowerCount = null;
    target.tvCommentCount = null;
  }
}
