/*
 * Binds the avatar, title and checkbox views of a SendMsgReciverAdapter.ViewHolder child row and
 * releases them on unbind. The constructor resolves each id under source and casts it to the
 * declared type. unbind nulls the stored target first, so calling it a second time throws
 * IllegalStateException instead of clearing the fields again.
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

public class SendMsgReciverAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SendMsgReciverAdapter.ViewHolder target;

  @UiThread
  public SendMsgReciverAdapter$ViewHolder_ViewBinding(SendMsgReciverAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The avatar must be a CircleImageView, so a plain ImageView under this id makes the lookup
    // fail, naming the quoted field.
    target.itemContentIvAvatar = Utils.findRequiredViewAsType(source, R.id.item_content_iv_avatar, "field 'itemContentIvAvatar'", CircleImageView.class);
    target.itemContentTvTitle = Utils.findRequiredViewAsType(source, R.id.item_content_tv_title, "field 'itemContentTvTitle'", TextView.class);
    target.itemContentCbSelectStatus = Utils.findRequiredViewAsType(source, R.id.item_content_cb_select_status, "field 'itemContentCbSelectStatus'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendMsgReciverAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContentIvAvatar = null;
    target.itemContentTvTitle = null;
    target.itemContentCbSelectStatus = null;
  }
}
