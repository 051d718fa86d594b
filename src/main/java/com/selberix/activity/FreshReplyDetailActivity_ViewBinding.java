package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.b_2;

import com.selberix.fspackage.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * Fills the activity's view fields from the inflated layout. These ids and classes must match the
 * layout set in onCreate.
 */
public class FreshReplyDetailActivity_ViewBinding implements Unbinder {
  private FreshReplyDetailActivity target;

  @UiThread
  public FreshReplyDetailActivity_ViewBinding(FreshReplyDetailActivity target, View source) {
    this.target = target;

    target.mRecyclerView = b_2.a(source, R.id.recyclerView, "field 'mRecyclerView'", UltimateRecyclerView.class);
    target.llOprate = b_2.a(source, R.id.ll_oprate, "field 'llOprate'", LinearLayout.class);
    target.bottomLine = b_2.a(source, R.id.bottom_line, "field 'bottomLine'", TextView.class);
    target.tvQuit = b_2.a(source, R.id.tv_quit, "field 'tvQuit'", TextView.class);
    target.tvSend = b_2.a(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.etComment = b_2.a(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.llComment = b_2.a(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.tvComentCount = b_2.a(source, R.id.tv_coment_count, "field 'tvComentCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void a() {
    FreshReplyDetailActivity target = this.target;
    // Unbinding a second time throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds the views after unbinding.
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
