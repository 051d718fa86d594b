/*
 * Connects the reply screen's annotated view fields to the views in its layout and clears them
 * again. The constructor finds each view by id inside source and casts it to the field's type;
 * ButterKnife's findRequiredViewAsType throws if a view is missing or of another type. unbind
 * nulls every field and the stored target, so a second call fails with IllegalStateException
 * instead of running twice.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class FreshReplyDetailActivity_ViewBinding implements Unbinder {
  private FreshReplyDetailActivity target;

  @UiThread
  public FreshReplyDetailActivity_ViewBinding(FreshReplyDetailActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the error message when the lookup fails.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", UltimateRecyclerView.class);
    target.llOprate = Utils.findRequiredViewAsType(source, R.id.ll_oprate, "field 'llOprate'", LinearLayout.class);
    target.bottomLine = Utils.findRequiredViewAsType(source, R.id.bottom_line, "field 'bottomLine'", TextView.class);
    target.tvQuit = Utils.findRequiredViewAsType(source, R.id.tv_quit, "field 'tvQuit'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.tvComentCount = Utils.findRequiredViewAsType(source, R.id.tv_coment_count, "field 'tvComentCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreshReplyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above rejects any later call.
    this.target = null;

    target.mRecyclerView = null;
    target.llOprate = null;
    target.bottomLine = null;
    target.tvQuit = null;
    target.tvSend = null;
    target.etComment = null;
    target.llComment = null;
    target.tvComentCount = null;
  }
}
