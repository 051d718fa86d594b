/*
 * Binds the fragment's mViewPager field to the noscroller_viewpager view of the inflated layout,
 * and clears the field on unbind.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class QuesionContainerFragment_ViewBinding implements Unbinder {
  private QuesionContainerFragment target;

  @UiThread
  public QuesionContainerFragment_ViewBinding(QuesionContainerFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks that id or the view is not a ViewPager, naming field 'mViewPager'
    // in the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.noscroller_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuesionContainerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
