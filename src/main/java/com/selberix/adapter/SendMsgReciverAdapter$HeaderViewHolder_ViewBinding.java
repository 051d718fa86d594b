/*
 * Binds the three header-row views of SendMsgReciverAdapter.HeaderViewHolder from an inflated
 * layout and clears them again on unbind. The constructor fills every field once by looking up
 * each id and casting it. unbind may run only once: it nulls the stored target before clearing the
 * fields, so a second call throws.
 */
package com.selberix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class SendMsgReciverAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private SendMsgReciverAdapter.HeaderViewHolder target;

  @UiThread
  public SendMsgReciverAdapter$HeaderViewHolder_ViewBinding(SendMsgReciverAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has another type, and the
    // exception quotes the field string.
    target.itemHeaderIvIndicator = Utils.findRequiredViewAsType(source, R.id.item_header_iv_indicator, "field 'itemHeaderIvIndicator'", ImageView.class);
    target.itemHeaderTvTitle = Utils.findRequiredViewAsType(source, R.id.item_header_tv_title, "field 'itemHeaderTvTitle'", TextView.class);
    target.itemHeaderCbSelectStatus = Utils.findRequiredViewAsType(source, R.id.item_header_cb_select_status, "field 'itemHeaderCbSelectStatus'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendMsgReciverAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemHeaderIvIndicator = null;
    target.itemHeaderTvTitle = null;
    target.itemHeaderCbSelectStatus = null;
  }
}
