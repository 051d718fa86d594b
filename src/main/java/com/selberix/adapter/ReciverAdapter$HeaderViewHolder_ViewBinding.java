/*
 * Wires the three views of a ReciverAdapter.HeaderViewHolder from an inflated group row and later
 * releases them. The constructor looks each view up by id in the source view and stores it in the
 * holder's field, throwing if an id is missing or the view has another type; unbind nulls the same
 * fields.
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

public class ReciverAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ReciverAdapter.HeaderViewHolder target;

  @UiThread
  public ReciverAdapter$HeaderViewHolder_ViewBinding(ReciverAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.itemHeaderIvIndicator = Utils.findRequiredViewAsType(source, R.id.item_header_iv_indicator, "field 'itemHeaderIvIndicator'", ImageView.class);
    target.itemHeaderTvTitle = Utils.findRequiredViewAsType(source, R.id.item_header_tv_title, "field 'itemHeaderTvTitle'", TextView.class);
    target.itemHeaderCbSelectStatus = Utils.findRequiredViewAsType(source, R.id.item_header_cb_select_status, "field 'itemHeaderCbSelectStatus'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReciverAdapter.HeaderViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemHeaderIvIndicator = null;
    target.itemHeaderTvTitle = null;
    target.itemHeaderCbSelectStatus = null;
  }
}
