/*
 * Looks up each widget of an edit-list item row by id and stores it in the matching holder field,
 * then nulls all those fields again on unbind. The constructor does every lookup at once, so a
 * layout lacking any listed id fails when the binding is built. Unbind clears the target reference
 * before the fields, so a second call throws instead of running twice.
 */
package com.selberix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class EditMeipianAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EditMeipianAdapter.ViewHolder target;

  @UiThread
  public EditMeipianAdapter$ViewHolder_ViewBinding(EditMeipianAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or has a different type, and the
    // quoted string names the field in that error.
    target.mImageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'mImageView2'", ImageView.class);
    target.mTvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'mTvItem'", TextView.class);
    target.mContainer1 = Utils.findRequiredViewAsType(source, R.id.container_1, "field 'mContainer1'", ConstraintLayout.class);
    target.mIvPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'mIvPlus'", ImageView.class);
    target.mIvUP = Utils.findRequiredViewAsType(source, R.id.item_arrow_up, "field 'mIvUP'", ImageView.class);
    target.mIvDown = Utils.findRequiredViewAsType(source, R.id.item_arrow_down, "field 'mIvDown'", ImageView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.main_item_delete, "field 'mIvDelete'", ImageView.class);
    target.mIvFirstadd = Utils.findRequiredViewAsType(source, R.id.iv_first_plus, "field 'mIvFirstadd'", ImageView.class);
    // The ids ending in _add go to the fields ending in _add. The adapter shows this container
    // when an item's option status is 1.
    target.ll_meipian_3option_container_add = Utils.findRequiredViewAsType(source, R.id.ll_meipian_3option_container_add, "field 'll_meipian_3option_container_add'", LinearLayout.class);
    target.icon_meipian_text_add = Utils.findRequiredViewAsType(source, R.id.icon_meipian_text_add, "field 'icon_meipian_text_add'", ImageView.class);
    target.icon_meipian_picture_add = Utils.findRequiredViewAsType(source, R.id.icon_meipian_picture_add, "field 'icon_meipian_picture_add'", ImageView.class);
    target.icon_meipian_media_add = Utils.findRequiredViewAsType(source, R.id.icon_meipian_media_add, "field 'icon_meipian_media_add'", ImageView.class);
    // The ids without the _add suffix go to mLL_meitu3_add_first and the three fields ending in
    // _first. The adapter shows these for status -1, and their clicks report index -1.
    target.mLL_meitu3_add_first = Utils.findRequiredViewAsType(source, R.id.ll_meipian_3option_container, "field 'mLL_meitu3_add_first'", LinearLayout.class);
    target.icon_meipian_text_first = Utils.findRequiredViewAsType(source, R.id.icon_meipian_text, "field 'icon_meipian_text_first'", ImageView.class);
    target.icon_meipian_picture_first = Utils.findRequiredViewAsType(source, R.id.icon_meipian_picture, "field 'icon_meipian_picture_first'", ImageView.class);
    target.icon_meipian_media_first = Utils.findRequiredViewAsType(source, R.id.icon_meipian_media, "field 'icon_meipian_media_first'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMeipianAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind stops at the null check above.
    this.target = null;

    target.mImageView2 = null;
    target.mTvItem = null;
    target.mContainer1 = null;
    target.mIvPlus = null;
    target.mIvUP = null;
    target.mIvDown = null;
    target.mIvDelete = null;
    target.mIvFirstadd = null;
    target.ll_meipian_3option_container_add = null;
    target.icon_meipian_text_add = null;
    target.icon_meipian_picture_add = null;
    target.icon_meipian_media_add = null;
    target.mLL_meitu3_add_first = null;
    target.icon_meipian_text_first = null;
    target.icon_meipian_picture_first = null;
    target.icon_meipian_media_first = null;
  }
}
