/*
 * Generated view binder that fills the activity's three bound view fields from its layout and
 * clears them again on unbind.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class MainQuestionAtivity_ViewBinding implements Unbinder {
  private MainQuestionAtivity target;

  @UiThread
  public MainQuestionAtivity_ViewBinding(MainQuestionAtivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into the error message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mIvQuesionAsk = Utils.findRequiredViewAsType(source, R.id.iv_quesion_ask, "field 'mIvQuesionAsk'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainQuestionAtivity target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mViewpager = null;
    target.mIvQuesionAsk = null;
  }
}
