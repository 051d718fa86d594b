/*
 * Generated view binder that fills the activity's seven bound views from the layout and clears
 * them on unbind: the empty-panel parts, the expandable list and the two bottom buttons.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class MsgPickerReceriverAcitivty_ViewBinding implements Unbinder {
  private MsgPickerReceriverAcitivty target;

  @UiThread
  public MsgPickerReceriverAcitivty_ViewBinding(MsgPickerReceriverAcitivty target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type, and
    // the quoted field name goes into that message.
    target.mIvEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'mIvEmptyIcon'", ImageView.class);
    target.mTvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'mTvEmptyTitle'", TextView.class);
    // The empty-panel confirm view is bound as a TextView, so any TextView subclass in the layout
    // passes the type check.
    target.mBtnEmptySure = Utils.findRequiredViewAsType(source, R.id.btn_empty_sure, "field 'mBtnEmptySure'", TextView.class);
    target.mEmptyRoot = Utils.findRequiredViewAsType(source, R.id.empty_root, "field 'mEmptyRoot'", RelativeLayout.class);
    target.mElvCommonPickerReciver = Utils.findRequiredViewAsType(source, R.id.elv_common_picker_reciver, "field 'mElvCommonPickerReciver'", ExpandableListView.class);
    target.mBtnAddOrQuiteRecerver_lift = Utils.findRequiredViewAsType(source, R.id.btn_addorquite_recerver, "field 'mBtnAddOrQuiteRecerver_lift'", Button.class);
    target.mBtnAddOrQuiteRecerver_right = Utils.findRequiredViewAsType(source, R.id.btn_editOrDelecte_recerver, "field 'mBtnAddOrQuiteRecerver_right'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgPickerReceriverAcitivty target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, and any later use of them
    // sees null.
    target.mIvEmptyIcon = null;
    target.mTvEmptyTitle = null;
    target.mBtnEmptySure = null;
    target.mEmptyRoot = null;
    target.mElvCommonPickerReciver = null;
    target.mBtnAddOrQuiteRecerver_lift = null;
    target.mBtnAddOrQuiteRecerver_right = null;
  }
}
