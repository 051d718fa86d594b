/*
 * Copies the five views that MymanageGroupRecerverActivity uses from its layout into the
 * activity's fields, and clears them again. The constructor looks up each view by id in the source
 * view and checks its type. unbind nulls those fields and the target reference, so it works only
 * once.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class MymanageGroupRecerverActivity_ViewBinding implements Unbinder {
  private MymanageGroupRecerverActivity target;

  @UiThread
  public MymanageGroupRecerverActivity_ViewBinding(MymanageGroupRecerverActivity target,
      View source) {
    this.target = target;

    // A missing view or a wrong type makes the lookup throw, naming the quoted field, so the
    // layout must contain all five ids.
    target.mRecylverview = Utils.findRequiredViewAsType(source, R.id.recylverview, "field 'mRecylverview'", RecyclerView.class);
    target.mBtnAddgroup = Utils.findRequiredViewAsType(source, R.id.btn_addgroup, "field 'mBtnAddgroup'", Button.class);
    target.mBtnManagegroupCancel = Utils.findRequiredViewAsType(source, R.id.btn_managegroup_cancel, "field 'mBtnManagegroupCancel'", Button.class);
    target.mBtnManagegroupDelete = Utils.findRequiredViewAsType(source, R.id.btn_managegroup_delete, "field 'mBtnManagegroupDelete'", Button.class);
    target.mLlMamageGroupcontainer = Utils.findRequiredViewAsType(source, R.id.ll_mamage_groupcontainer, "field 'mLlMamageGroupcontainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MymanageGroupRecerverActivity target = this.target;
    // Calling unbind again finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecylverview = null;
    target.mBtnAddgroup = null;
    target.mBtnManagegroupCancel = null;
    target.mBtnManagegroupDelete = null;
    target.mLlMamageGroupcontainer = null;
  }
}
