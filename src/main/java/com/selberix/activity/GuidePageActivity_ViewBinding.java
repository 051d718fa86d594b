/*
 * Binds the guide pager and the indicator row into the guide activity's fields by resource id, and
 * unbind sets them to null. The constructor must come first, and a repeated unbind finds its
 * target already cleared and throws IllegalStateException.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class GuidePageActivity_ViewBinding implements Unbinder {
  private GuidePageActivity target;

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target, View source) {
    this.target = target;

    // Binding fails here if either id is missing from the layout or names a view of another type.
    target.guideViewpager = Utils.findRequiredViewAsType(source, R.id.guide_viewpager, "field 'guideViewpager'", ViewPager.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideViewpager = null;
    target.bottomLayout = null;
  }
}
