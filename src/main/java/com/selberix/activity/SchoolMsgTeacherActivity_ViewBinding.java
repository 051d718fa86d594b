/*
 * Looks up the five layout views SchoolMsgTeacherActivity needs by id in a source view and stores
 * them in the activity's fields, then nulls them again in unbind. findRequiredViewAsType fails if
 * a view is missing or has the wrong type.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class SchoolMsgTeacherActivity_ViewBinding implements Unbinder {
  private SchoolMsgTeacherActivity target;

  @UiThread
  public SchoolMsgTeacherActivity_ViewBinding(SchoolMsgTeacherActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when the view cannot be found or cast.
    target.mRecyclervie = Utils.findRequiredViewAsType(source, R.id.recyclervie, "field 'mRecyclervie'", UltimateRecyclerView.class);
    target.mIvEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'mIvEmptyIcon'", ImageView.class);
    target.mTvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'mTvEmptyTitle'", TextView.class);
    target.mBtnEmptySure = Utils.findRequiredViewAsType(source, R.id.btn_empty_sure, "field 'mBtnEmptySure'", TextView.class);
    target.mEmptyRoot = Utils.findRequiredViewAsType(source, R.id.empty_root, "field 'mEmptyRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolMsgTeacherActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the binding holds no reference to the activity after unbinding.
    this.target = null;

    target.mRecyclervie = null;
    target.mIvEmptyIcon = null;
    target.mTvEmptyTitle = null;
    target.mBtnEmptySure = null;
    target.mEmptyRoot = null;
  }
}
