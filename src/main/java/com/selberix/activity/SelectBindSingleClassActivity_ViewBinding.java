/*
 * Looks up the one SuperRecyclerView of SelectBindSingleClassActivity by id and assigns it to the
 * activity's field, then clears it in unbind. A missing view, or one of the wrong type, makes the
 * lookup fail.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class SelectBindSingleClassActivity_ViewBinding implements Unbinder {
  private SelectBindSingleClassActivity target;

  @UiThread
  public SelectBindSingleClassActivity_ViewBinding(SelectBindSingleClassActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBindSingleClassActivity target = this.target;
    // A second call throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first leaves no reference from the binding to the activity.
    this.target = null;

    target.recyclerView = null;
  }
}
