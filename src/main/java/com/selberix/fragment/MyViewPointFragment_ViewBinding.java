/*
 * Binding helper for MyViewPointFragment: the constructor looks up recyclerView by id in the
 * inflated layout and stores it in the fragment. unbind clears it again and throws if it is called
 * a second time.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class MyViewPointFragment_ViewBinding implements Unbinder {
  private MyViewPointFragment target;

  @UiThread
  public MyViewPointFragment_ViewBinding(MyViewPointFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyViewPointFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
