/*
 * Binds the UnsupportViewHolder of ClassCircleMessageParentAdapter to its item layout. It uses the
 * same seven ids, field names and widget types as the CommonViewHolder binding, so a layout that
 * satisfies one also satisfies the other. The constructor stores each view found under the row
 * root in the holder. unbind drops the stored holder and nulls those seven fields, and it can
 * succeed only once.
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

public class ClassCircleMessageParentAdapter$UnsupportViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value signals that the bindings are
   * already released.
   */
  private ClassCircleMessageParentAdapter.UnsupportViewHolder target;

  /**
   * Must run on the main thread. source must contain every id below, or the first missing one
   * throws with its field named.
   */
  @UiThread
  public ClassCircleMessageParentAdapter$UnsupportViewHolder_ViewBinding(ClassCircleMessageParentAdapter.UnsupportViewHolder target, View source) {
    this.target = target;

    target.classcircleItemMessageIvDot = Utils.findRequiredViewAsType(source, R.id.classcircle_item_message_iv_dot, "field 'classcircleItemMessageIvDot'", ImageView.class);
    target.itemClasscircleCommonTvTitle = Utils.findRequiredViewAsType(source, R.id.item_classcircle_common_tv_title, "field 'itemClasscircleCommonTvTitle'", TextView.class);
    target.itemClasscircleCommonTvTime = Utils.findRequiredViewAsType(source, R.id.item_classcircle_common_tv_time, "field 'itemClasscircleCommonTvTime'", TextView.class);
    target.itemClasscircleCommonIvPicture = Utils.findRequiredViewAsType(source, R.id.item_classcircle_common_iv_picture, "field 'itemClasscircleCommonIvPicture'", ImageView.class);
    target.itemClasscircleCommonTvContent = Utils.findRequiredViewAsType(source, R.id.item_classcircle_common_tv_content, "field 'itemClasscircleCommonTvContent'", TextView.class);
    // Both container ids must be RelativeLayout in the layout, or the type check throws.
    target.classcircleItemRlContent = Utils.findRequiredViewAsType(source, R.id.classcircle_item_rl_content, "field 'classcircleItemRlContent'", RelativeLayout.class);
    target.classcircleItemMessageRlRoot = Utils.findRequiredViewAsType(source, R.id.classcircle_item_message_rl_root, "field 'classcircleItemMessageRlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassCircleMessageParentAdapter.UnsupportViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw at the check above.
    this.target = null;

    target.classcircleItemMessageIvDot = null;
    target.itemClasscircleCommonTvTitle = null;
    target.itemClasscircleCommonTvTime = null;
    target.itemClasscircleCommonIvPicture = null;
    target.itemClasscircleCommonTvContent = null;
    target.classcircleItemRlContent = null;
    target.classcircleItemMessageRlRoot = null;
  }
}
