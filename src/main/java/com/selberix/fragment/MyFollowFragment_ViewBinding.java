/*
 * Binding for MyFollowFragment. The constructor finds the SuperRecyclerView by id in the inflated
 * layout and stores it in the fragment's recyclerView field. unbind nulls that field and the kept
 * target, and throws IllegalStateException if it is called again.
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
 * Provides unbinding from instances of {@link MyFollowFragment}
 *
 */
public class MyFollowFragment_ViewBinding implements Unbinder {
  private MyFollowFragment target;

  @UiThread
  public MyFollowFragment_ViewBinding(MyFollowFragment target, View source) {
    this.target = target;

    // The lookup fails if the layout has no view with this id or the view is not a
    // SuperRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
