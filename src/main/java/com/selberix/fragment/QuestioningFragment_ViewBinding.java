/*
 * Binds the fragment's mRecyclerView to the recyclerView_myFragment view, throwing if that view is
 * absent or of another type; unbind clears it once and throws IllegalStateException on a second
 * call.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class QuestioningFragment_ViewBinding implements Unbinder {
  private QuestioningFragment target;

  @UiThread
  public QuestioningFragment_ViewBinding(QuestioningFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_myFragment, "field 'mRecyclerView'", UltimateRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestioningFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
