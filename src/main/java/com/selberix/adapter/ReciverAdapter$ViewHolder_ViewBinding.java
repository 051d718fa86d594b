/*
 * Wires the avatar, title and checkbox views of a ReciverAdapter.ViewHolder from an inflated user
 * row and later releases them. The constructor looks each view up by id in the source view and
 * stores it in the holder's field, throwing if an id is missing or the view has another type;
 * unbind nulls the same fields.
 */
package com.selberix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReciverAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReciverAdapter.ViewHolder target;

  @UiThread
  public ReciverAdapter$ViewHolder_ViewBinding(ReciverAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemContentIvAvatar = Utils.findRequiredViewAsType(source, R.id.item_content_iv_avatar, "field 'itemContentIvAvatar'", CircleImageView.class);
    target.itemContentTvTitle = Utils.findRequiredViewAsType(source, R.id.item_content_tv_title, "field 'itemContentTvTitle'", TextView.class);
    target.itemContentCbSelectStatus = Utils.findRequiredViewAsType(source, R.id.item_content_cb_select_status, "field 'itemContentCbSelectStatus'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReciverAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContentIvAvatar = null;
    target.itemContentTvTitle = null;
    target.itemContentCbSelectStatus = null;
  }
}
