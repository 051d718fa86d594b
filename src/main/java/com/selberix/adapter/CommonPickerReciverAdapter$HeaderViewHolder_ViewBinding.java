/*
 * Fills the ImageView, TextView and CheckBox fields of a
 * CommonPickerReciverAdapter.HeaderViewHolder from a group header row, and clears them on unbind.
 * ButterKnife.bind in the holder's constructor reaches this constructor. The adapter's
 * getGroupView then reads the title and check box from the holder.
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

public class CommonPickerReciverAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which makes a second unbind throw.
   */
  private CommonPickerReciverAdapter.HeaderViewHolder target;
  
  @UiThread
  public CommonPickerReciverAdapter$HeaderViewHolder_ViewBinding(CommonPickerReciverAdapter.HeaderViewHolder target, View view) {
    this.target = target;
    
    // Each view must exist under its id with a matching type, or the lookup throws and the holder
    // is never built.
    target.itemHeaderIvIndicator = Utils.findRequiredViewAsType(view, R.id.item_header_iv_indicator, "field 'itemHeaderIvIndicator'", ImageView.class);
    target.itemHeaderTvTitle = Utils.findRequiredViewAsType(view, R.id.item_header_tv_title, "field 'itemHeaderTvTitle'", TextView.class);
    target.itemHeaderCbSelectStatus = Utils.findRequiredViewAsType(view, R.id.item_header_cb_select_status, "field 'itemHeaderCbSelectStatus'", CheckBox.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    CommonPickerReciverAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails at the check above.
    this.target = null;
    
    target.itemHeaderIvIndicator = null;
    target.itemHeaderTvTitle = null;
    target.itemHeaderCbSelectStatus = null;
  }
}
