/*
 * Connects the views in WriteStuShowActivity's layout to its fields through ButterKnife's Unbinder
 * contract. The constructor fills each field from the source view, and unbind clears them again.
 * Construction must come before unbind, and unbind can only succeed once.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class WriteStuShowActivity_ViewBinding implements Unbinder {
  private WriteStuShowActivity target;

  @UiThread
  public WriteStuShowActivity_ViewBinding(WriteStuShowActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class; the quoted field name
    // appears in the error ButterKnife raises when a required view is missing.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.btnMuilteChoice = Utils.findRequiredViewAsType(source, R.id.btn_muilte_choice, "field 'btnMuilteChoice'", Button.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tvEmptyTitle'", TextView.class);
    target.btnEmptySure = Utils.findRequiredViewAsType(source, R.id.btn_empty_sure, "field 'btnEmptySure'", TextView.class);
    target.emptyRoot = Utils.findRequiredViewAsType(source, R.id.empty_root, "field 'emptyRoot'", RelativeLayout.class);
    target.llBe = Utils.findRequiredViewAsType(source, R.id.ll_be, "field 'llBe'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteStuShowActivity target = this.target;
    // Clearing target first makes any second unbind call fail here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity drop its references to the layout's views.
    target.lv = null;
    target.tvPerson = null;
    target.btnMuilteChoice = null;
    target.ivEmptyIcon = null;
    target.tvEmptyTitle = null;
    target.btnEmptySure = null;
    target.emptyRoot = null;
    target.llBe = null;
  }
}
