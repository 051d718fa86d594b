/*
 * Binding for MySDCardFragment. The constructor looks up the SuperRecyclerView with id
 * super_recycle_view, assigns it to superRecycleView, and fails if the layout lacks that view.
 * unbind, which the fragment calls from onDestroyView, nulls that field and the target, and a
 * second call throws IllegalStateException.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

/**
 * Provides unbinding from instances of {@link MySDCardFragment}
 *
 */
public class MySDCardFragment_ViewBinding implements Unbinder {
  private MySDCardFragment target;

  @UiThread
  public MySDCardFragment_ViewBinding(MySDCardFragment target, View source) {
    this.target = target;

    target.superRecycleView = Utils.findRequiredViewAsType(source, R.id.super_recycle_view, "field 'superRecycleView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySDCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superRecycleView = null;
  }
}
