/*
 * Wires the photo browser's views into its activity. The constructor finds four views by id under
 * the given root and stores them in the activity's fields. unbind sets those fields back to null,
 * and it runs only once.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.ViewPagerFixed;

/**
 * Butter Knife 生成
 */
public class PhotoBrowserActivity_ViewBinding implements Unbinder {
  private PhotoBrowserActivity target;

  @UiThread
  public PhotoBrowserActivity_ViewBinding(PhotoBrowserActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails right at bind time if the id is missing or the view has another
    // class. The quoted field name is given in that error.
    target.photoBrowserVpContainer = Utils.findRequiredViewAsType(source, R.id.photo_browser_vp_container, "field 'photoBrowserVpContainer'", ViewPagerFixed.class);
    target.photoBrowserTvIndicator = Utils.findRequiredViewAsType(source, R.id.photo_browser_tv_indicator, "field 'photoBrowserTvIndicator'", TextView.class);
    target.photoBrowserIvBackarrow = Utils.findRequiredViewAsType(source, R.id.photo_browser_iv_backarrow, "field 'photoBrowserIvBackarrow'", ImageView.class);
    target.btnDown = Utils.findRequiredViewAsType(source, R.id.btn_down, "field 'btnDown'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoBrowserActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws rather than silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoBrowserVpContainer = null;
    target.photoBrowserTvIndicator = null;
    target.photoBrowserIvBackarrow = null;
    target.btnDown = null;
  }
}
