/*
 * Fills and clears the two TextView fields of SystemAdapter.ViewHolder; ButterKnife.bind in that
 * holder's constructor reaches this class by its name. The constructor finds tv_date and
 * tv_content in the row view and fails if either is missing or is not a TextView. unbind nulls
 * target first, so a second call throws.
 */
package com.selberix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class SystemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SystemAdapter.ViewHolder target;

  @UiThread
  public SystemAdapter$ViewHolder_ViewBinding(SystemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvContent = null;
  }
}
