/*
 * Binds the subject screen's single list field to the view with id recyclerView inside source, and
 * clears it in unbind. The lookup throws if the view is missing or is not a SuperRecyclerView. A
 * second unbind throws IllegalStateException because the target is already null.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class GetSubjectActivity_ViewBinding implements Unbinder {
  private GetSubjectActivity target;

  @UiThread
  public GetSubjectActivity_ViewBinding(GetSubjectActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetSubjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
