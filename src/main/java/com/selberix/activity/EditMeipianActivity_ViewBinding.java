/*
 * Binds EditMeipianActivity's single RecyclerView field to the view with id recyclerView in the
 * given root, and clears it on unbind. A missing view throws during construction, and a second
 * unbind throws IllegalStateException.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class EditMeipianActivity_ViewBinding implements Unbinder {
  private EditMeipianActivity target;

  @UiThread
  public EditMeipianActivity_ViewBinding(EditMeipianActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMeipianActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
