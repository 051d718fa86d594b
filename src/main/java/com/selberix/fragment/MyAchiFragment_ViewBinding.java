/*
 * Binding for MyAchiFragment. The constructor finds the UltimateRecyclerView by id in the inflated
 * layout and stores it in the fragment's field. unbind clears that field and the kept target, so a
 * second unbind throws IllegalStateException.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * Provides unbinding from instances of {@link MyAchiFragment}
 *
 */
public class MyAchiFragment_ViewBinding implements Unbinder {
  private MyAchiFragment target;

  @UiThread
  public MyAchiFragment_ViewBinding(MyAchiFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout has no view with this id or the view has another
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", UltimateRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAchiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
