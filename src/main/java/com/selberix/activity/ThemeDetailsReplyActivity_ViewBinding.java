/*
 * Finds each view the activity uses by its id inside a source view, checks its type and stores it
 * in the matching field, then clears those fields again on unbind. The constructor must run before
 * any bound field is read, and unbind can succeed only once.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class ThemeDetailsReplyActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second call is detected.
   */
  private ThemeDetailsReplyActivity target;

  /**
   * Every lookup is required: a missing id or a view of another type throws, and the message names
   * the field.
   */
  @UiThread
  public ThemeDetailsReplyActivity_ViewBinding(ThemeDetailsReplyActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", UltimateRecyclerView.class);
    target.tvCommentFocus = Utils.findRequiredViewAsType(source, R.id.tv_comment_focus, "field 'tvCommentFocus'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.llOprate = Utils.findRequiredViewAsType(source, R.id.ll_oprate, "field 'llOprate'", LinearLayout.class);
    target.bottomLine = Utils.findRequiredViewAsType(source, R.id.bottom_line, "field 'bottomLine'", TextView.class);
    target.tvQuit = Utils.findRequiredViewAsType(source, R.id.tv_quit, "field 'tvQuit'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.mTvWordcounts = Utils.findRequiredViewAsType(source, R.id.tv_wordcounts, "field 'mTvWordcounts'", TextView.class);
  }

  /**
   * Clears the stored target first and then nulls every bound field, so the activity no longer
   * holds its views. A second call finds the target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ThemeDetailsReplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvCommentFocus = null;
    target.ivShare = null;
    target.llOprate = null;
    target.bottomLine = null;
    target.tvQuit = null;
    target.tvSend = null;
    target.etComment = null;
    target.llComment = null;
    target.rootView = null;
    target.mTvWordcounts = null;
  }
}
