/*
 * Binds SchoolCountDetailActivity's recycler view and empty-state views. The constructor looks up
 * each required view by id in source and assigns it to the target; unbind clears them. A second
 * unbind throws IllegalStateException.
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

public class SchoolCountDetailActivity_ViewBinding implements Unbinder {
  private SchoolCountDetailActivity target;

  @UiThread
  public SchoolCountDetailActivity_ViewBinding(SchoolCountDetailActivity target, View source) {
    this.target = target;

    // UltimateRecyclerView must sit under this id, since the activity relies on its refresh and
    // load-more features.
    target.mRecyclervie = Utils.findRequiredViewAsType(source, R.id.recyclervie, "field 'mRecyclervie'", UltimateRecyclerView.class);
    target.mIvEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'mIvEmptyIcon'", ImageView.class);
    target.mTvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'mTvEmptyTitle'", TextView.class);
    target.mBtnEmptySure = Utils.findRequiredViewAsType(source, R.id.btn_empty_sure, "field 'mBtnEmptySure'", TextView.class);
    // mEmptyRoot is the panel the activity toggles between the list and the empty or error
    // message.
    target.mEmptyRoot = Utils.findRequiredViewAsType(source, R.id.empty_root, "field 'mEmptyRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolCountDetailActivity target = this.target;
    // The target is cleared before the fields, so any later call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null; loadData callbacks that arrive later would
    // dereference them.
    target.mRecyclervie = null;
    target.mIvEmptyIcon = null;
    target.mTvEmptyTitle = null;
    target.mBtnEmptySure = null;
    target.mEmptyRoot = null;
  }
}
