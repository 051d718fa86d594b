/*
 * Generated view binder that fills the activity's recycler view field from its layout and nulls it
 * on unbind.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class MasterContactActivity_ViewBinding implements Unbinder {
  private MasterContactActivity target;

  @UiThread
  public MasterContactActivity_ViewBinding(MasterContactActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a SuperRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_master_contact, "field 'recyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterContactActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
