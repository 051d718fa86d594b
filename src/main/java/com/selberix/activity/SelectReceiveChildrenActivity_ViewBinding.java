/*
 * Binds the recyclerView field of a SelectReceiveChildrenActivity from a source view, throwing if
 * the id is missing or the view is not a RecyclerView. unbind nulls the field, and a second unbind
 * call throws because the stored target has already been cleared.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class SelectReceiveChildrenActivity_ViewBinding implements Unbinder {
  private SelectReceiveChildrenActivity target;

  @UiThread
  public SelectReceiveChildrenActivity_ViewBinding(SelectReceiveChildrenActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectReceiveChildrenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
