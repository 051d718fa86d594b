/*
 * Binds the PerformanceViewHolder of ClassCircleMessageParentAdapter to five views of its item
 * layout: four TextViews and one ImageView, found by id and cast. unbind clears the stored holder
 * and nulls those five fields. Construction must come first, and unbind succeeds only once.
 */
package com.selberix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class ClassCircleMessageParentAdapter$PerformanceViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private ClassCircleMessageParentAdapter.PerformanceViewHolder target;

  /**
   * Must run on the main thread. source is the row view that must contain all five ids.
   */
  @UiThread
  public ClassCircleMessageParentAdapter$PerformanceViewHolder_ViewBinding(ClassCircleMessageParentAdapter.PerformanceViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if its id is absent from source or holds
    // another widget type.
    target.classcircleItemTvMsgTitle = Utils.findRequiredViewAsType(source, R.id.classcircle_item_tv_msg_title, "field 'classcircleItemTvMsgTitle'", TextView.class);
    target.classcirclItemTvWorkTime = Utils.findRequiredViewAsType(source, R.id.classcircl_item_tv_dynamic_time, "field 'classcirclItemTvWorkTime'", TextView.class);
    target.itemClasscircleMsgIvPicture = Utils.findRequiredViewAsType(source, R.id.item_classcircle_msg_iv_picture, "field 'itemClasscircleMsgIvPicture'", ImageView.class);
    target.itemClasscircleMsgTvTitle = Utils.findRequiredViewAsType(source, R.id.item_classcircle_msg_tv_title, "field 'itemClasscircleMsgTvTitle'", TextView.class);
    target.itemClasscircleMsgTvContent = Utils.findRequiredViewAsType(source, R.id.item_classcircle_msg_tv_content, "field 'itemClasscircleMsgTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassCircleMessageParentAdapter.PerformanceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this first makes any later unbind fail at the check above.
    this.target = null;

    target.classcircleItemTvMsgTitle = null;
    target.classcirclItemTvWorkTime = null;
    target.itemClasscircleMsgIvPicture = null;
    target.itemClasscircleMsgTvTitle = null;
    target.itemClasscircleMsgTvContent = null;
  }
}
