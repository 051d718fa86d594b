/*
 * Links AllThemeActivity's recycleview field to the R.id.recycleview view for ButterKnife, and
 * clears it again on unbind.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class AllThemeActivity_ViewBinding implements Unbinder {
  private AllThemeActivity target;

  @UiThread
  public AllThemeActivity_ViewBinding(AllThemeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a SuperRecyclerView.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllThemeActivity target = this.target;
    // unbind works only once, because target is nulled here and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
  }
}
