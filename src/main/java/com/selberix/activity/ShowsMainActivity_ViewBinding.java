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

/**
 * Binds ShowsMainActivity's tab bar, pager and post button by id, casting each to its field type;
 * unbind clears the target first and then nulls the three fields, throwing IllegalStateException
 * if called again.
 */
public class ShowsMainActivity_ViewBinding implements Unbinder {
  private ShowsMainActivity target;

  @UiThread
  public ShowsMainActivity_ViewBinding(ShowsMainActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view is of another class; the quoted field
    // name appears in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.putShows = Utils.findRequiredViewAsType(source, R.id.put_shows, "field 'putShows'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowsMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.putShows = null;
  }
}
