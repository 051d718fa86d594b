/*
 * Implements ButterKnife's Unbinder for GifterinfoActivity, moving its single recycler view field
 * into place on construction and back to null on unbind.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

/**
 * Binds mGiferRecylerView from the root view. unbind() clears it and throws if called a second
 * time.
 */
public class GifterinfoActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private GifterinfoActivity target;

  @UiThread
  public GifterinfoActivity_ViewBinding(GifterinfoActivity target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks gifer_recylerView or the view is not a RecyclerView.
    target.mGiferRecylerView = Utils.findRequiredViewAsType(source, R.id.gifer_recylerView, "field 'mGiferRecylerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GifterinfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGiferRecylerView = null;
  }
}
