/*
 * Binds the fragment's required container and back-button views from the inflated layout and
 * clears both on unbind.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

// Generated code from Butter Knife. Do not modify!
public class BigLocalFileContainerFragment_ViewBinding implements Unbinder {
  private BigLocalFileContainerFragment target;

  @UiThread
  public BigLocalFileContainerFragment_ViewBinding(BigLocalFileContainerFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type, so the
    // fragment never holds a null binding here.
    target.container = Utils.findRequiredViewAsType(source, R.id.container_local, "field 'container'", FrameLayout.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigLocalFileContainerFragment target = this.target;
    // The target is nulled right after this check, so calling unbind twice throws instead of
    // clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.tvBack = null;
  }
}
