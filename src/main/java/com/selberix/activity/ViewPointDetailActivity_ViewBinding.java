/*
 * Binds ViewPointDetailActivity's @BindView fields: the constructor finds each id in the source
 * view and assigns the result to the matching field of the target, and unbind sets those fields
 * back to null. ButterKnife.bind(this) in onCreate sets up this binding.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class ViewPointDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark the binding as cleared.
   */
  private ViewPointDetailActivity target;

  @UiThread
  public ViewPointDetailActivity_ViewBinding(ViewPointDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing or the view is
    // of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", UltimateRecyclerView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvSaidView = Utils.findRequiredViewAsType(source, R.id.tv_said_view, "field 'tvSaidView'", TextView.class);
    target.tvQuit = Utils.findRequiredViewAsType(source, R.id.tv_quit, "field 'tvQuit'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.tvComentCount = Utils.findRequiredViewAsType(source, R.id.tv_coment_count, "field 'tvComentCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPointDetailActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.view = null;
    target.tvSaidView = null;
    target.tvQuit = null;
    target.tvSend = null;
    target.etComment = null;
    target.llComment = null;
    target.rlBottom = null;
    target.tvComentCount = null;
  }
}
