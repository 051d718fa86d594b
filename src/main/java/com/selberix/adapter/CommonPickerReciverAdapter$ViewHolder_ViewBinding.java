/*
 * Fills the avatar, title and check box fields of a CommonPickerReciverAdapter.ViewHolder from a
 * child row, and clears them on unbind. ButterKnife.bind in the holder's constructor reaches this
 * constructor. getChildView then loads the avatar image, sets the name and color, and sets the
 * check state through these fields.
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

public class CommonPickerReciverAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null afterwards marks the binding as released.
   */
  private CommonPickerReciverAdapter.ViewHolder target;
  
  @UiThread
  public CommonPickerReciverAdapter$ViewHolder_ViewBinding(CommonPickerReciverAdapter.ViewHolder target, View view) {
    this.target = target;
    
    // The avatar must be a CircleImageView, since getChildView passes this field to
    // ImageLoader.displayImage.
    target.itemContentIvAvatar = Utils.findRequiredViewAsType(view, R.id.item_content_iv_avatar, "field 'itemContentIvAvatar'", CircleImageView.class);
    target.itemContentTvTitle = Utils.findRequiredViewAsType(view, R.id.item_content_tv_title, "field 'itemContentTvTitle'", TextView.class);
    target.itemContentCbSelectStatus = Utils.findRequiredViewAsType(view, R.id.item_content_cb_select_status, "field 'itemContentCbSelectStatus'", CheckBox.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    CommonPickerReciverAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes a second unbind throw instead of clearing fields twice.
    this.target = null;
    
    target.itemContentIvAvatar = null;
    target.itemContentTvTitle = null;
    target.itemContentCbSelectStatus = null;
  }
}
