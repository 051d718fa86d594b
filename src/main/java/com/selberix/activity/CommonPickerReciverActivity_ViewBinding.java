/*
 * Connects CommonPickerReciverActivity's view fields to the views found by id under a source view,
 * and clears those fields again on unbind. The constructor fills each field through
 * findRequiredViewAsType, which fails when the view is absent or of a different type and names the
 * field in its error message. unbind nulls the stored target first, so it can run once; a second
 * call throws IllegalStateException.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class CommonPickerReciverActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are set; null after unbind, which is how a repeated unbind is detected.
   */
  private CommonPickerReciverActivity target;

  @UiThread
  public CommonPickerReciverActivity_ViewBinding(CommonPickerReciverActivity target,
      View source) {
    this.target = target;

    // The quoted field description only serves the error message if the id is missing or the view
    // is not an ExpandableListView.
    target.commonPickerElvReciver = Utils.findRequiredViewAsType(source, R.id.common_picker_elv_reciver, "field 'commonPickerElvReciver'", ExpandableListView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.btnMuilteChoice = Utils.findRequiredViewAsType(source, R.id.btn_muilte_choice, "field 'btnMuilteChoice'", Button.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tvEmptyTitle'", TextView.class);
    // btnEmptySure is looked up as a TextView, matching its declared field type.
    target.btnEmptySure = Utils.findRequiredViewAsType(source, R.id.btn_empty_sure, "field 'btnEmptySure'", TextView.class);
    target.emptyRoot = Utils.findRequiredViewAsType(source, R.id.empty_root, "field 'emptyRoot'", RelativeLayout.class);
    target.llBe = Utils.findRequiredViewAsType(source, R.id.ll_be, "field 'llBe'", LinearLayout.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'addBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonPickerReciverActivity target = this.target;
    // Guard against a second unbind, since the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is set to null so the activity no longer holds references to its views.
    target.commonPickerElvReciver = null;
    target.tvPerson = null;
    target.btnMuilteChoice = null;
    target.ivEmptyIcon = null;
    target.tvEmptyTitle = null;
    target.btnEmptySure = null;
    target.emptyRoot = null;
    target.llBe = null;
    target.addBtn = null;
  }
}
