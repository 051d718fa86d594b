/*
 * Binds the eleven layout views that ShowsDetailsContentActivity declares with @BindView, looking
 * each up by id in the given root view and casting it to the field's type. unbind clears the
 * target reference first and then nulls every bound field, so a second call throws
 * IllegalStateException.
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

public class ShowsDetailsContentActivity_ViewBinding implements Unbinder {
  private ShowsDetailsContentActivity target;

  @UiThread
  public ShowsDetailsContentActivity_ViewBinding(ShowsDetailsContentActivity target, View source) {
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
    target.tvComentCount = Utils.findRequiredViewAsType(source, R.id.tv_coment_count, "field 'tvComentCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowsDetailsContentActivity target = this.target;
    // Guards against unbinding twice; target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binder no longer holds the activity.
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
    target.tvComentCount = null;
  }
}
