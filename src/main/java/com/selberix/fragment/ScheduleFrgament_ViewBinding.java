/*
 * Binds ScheduleFrgament's upload button, timetable image and four empty-state views from the
 * given root view, then clears them on unbind. Each lookup throws if its id is missing or the view
 * has another type, so the layout must provide all six ids.
 */
package com.selberix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class ScheduleFrgament_ViewBinding implements Unbinder {
  private ScheduleFrgament target;

  @UiThread
  public ScheduleFrgament_ViewBinding(ScheduleFrgament target, View source) {
    this.target = target;

    target.btnSchedule = Utils.findRequiredViewAsType(source, R.id.btn_schedule, "field 'btnSchedule'", Button.class);
    target.ivSchedule = Utils.findRequiredViewAsType(source, R.id.iv_schedule, "field 'ivSchedule'", ImageView.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tvEmptyTitle'", TextView.class);
    target.btnEmptySure = Utils.findRequiredViewAsType(source, R.id.btn_empty_sure, "field 'btnEmptySure'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.empty_root, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleFrgament target = this.target;
    // Copying target to a local and nulling the field first means a second unbind throws
    // IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's references to views of the destroyed layout.
    target.btnSchedule = null;
    target.ivSchedule = null;
    target.ivEmptyIcon = null;
    target.tvEmptyTitle = null;
    target.btnEmptySure = null;
    target.rootLayout = null;
  }
}
