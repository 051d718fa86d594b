/*
 * Binds QuesionMyAnswersFragment's recycler field to its view in the inflated layout, and clears
 * the field on unbind.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class QuesionMyAnswersFragment_ViewBinding implements Unbinder {
  private QuesionMyAnswersFragment target;

  @UiThread
  public QuesionMyAnswersFragment_ViewBinding(QuesionMyAnswersFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not an UltimateRecyclerView.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.quesion_rectclerView, "field 'mRecycleView'", UltimateRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuesionMyAnswersFragment target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}
