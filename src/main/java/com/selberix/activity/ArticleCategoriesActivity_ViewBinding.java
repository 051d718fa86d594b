package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

/**
 * Binds the SuperRecyclerView of ArticleCategoriesActivity; unbind nulls it, and a second unbind
 * throws IllegalStateException.
 */
public class ArticleCategoriesActivity_ViewBinding implements Unbinder {
  private ArticleCategoriesActivity target;

  @UiThread
  public ArticleCategoriesActivity_ViewBinding(ArticleCategoriesActivity target, View source) {
    this.target = target;

    target.superRecycleView = Utils.findRequiredViewAsType(source, R.id.super_recycle_view, "field 'superRecycleView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleCategoriesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.superRecycleView = null;
  }
}
