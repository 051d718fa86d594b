/*
 * Binds the recyclerView field of a SelectGradeActivity from a source view, throwing if the id is
 * missing or the view is not a SuperRecyclerView. unbind nulls the field, and a second unbind call
 * throws because the stored target has already been cleared.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class SelectGradeActivity_ViewBinding implements Unbinder {
  private SelectGradeActivity target;

  @UiThread
  public SelectGradeActivity_ViewBinding(SelectGradeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
