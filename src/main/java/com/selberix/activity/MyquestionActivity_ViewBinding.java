/*
 * Copies the root layout and the NoScrollViewPager of MyquestionActivity into its fields, and
 * clears them in unbind. Each lookup checks the view's id and type.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.TabBarView.NoScrollViewPager;

public class MyquestionActivity_ViewBinding implements Unbinder {
  private MyquestionActivity target;

  @UiThread
  public MyquestionActivity_ViewBinding(MyquestionActivity target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
    target.mNoscrollerViewpager = Utils.findRequiredViewAsType(source, R.id.noscroller_viewpager, "field 'mNoscrollerViewpager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyquestionActivity target = this.target;
    // A second unbind finds target null and throws, so each binding is cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mNoscrollerViewpager = null;
  }
}
