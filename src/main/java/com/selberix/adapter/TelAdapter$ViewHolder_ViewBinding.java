/*
 * Fills and clears the index label, round avatar and name fields of TelAdapter.ViewHolder;
 * ButterKnife.bind in that holder's constructor reaches this class by its name. Each lookup fails
 * if its id is absent from item_teladapter or the view has another type. unbind nulls target
 * before clearing the three fields, so a second call throws.
 */
package com.selberix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TelAdapter.ViewHolder target;

  @UiThread
  public TelAdapter$ViewHolder_ViewBinding(TelAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemTvIndex = Utils.findRequiredViewAsType(source, R.id.item_tv_index, "field 'itemTvIndex'", TextView.class);
    target.civHeader = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'civHeader'", CircleImageView.class);
    target.itemTvName = Utils.findRequiredViewAsType(source, R.id.item_tv_name, "field 'itemTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TelAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTvIndex = null;
    target.civHeader = null;
    target.itemTvName = null;
  }
}
