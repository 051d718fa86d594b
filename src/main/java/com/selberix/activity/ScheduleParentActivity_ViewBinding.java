/*
 * Binds ScheduleParentActivity's six view fields. The constructor looks up each required view by
 * id in source and assigns it to the target; unbind clears them all. After unbind the target
 * reference is null, so binding once and unbinding once is the only valid sequence.
 */
package com.selberix.activity;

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

public class ScheduleParentActivity_ViewBinding implements Unbinder {
  private ScheduleParentActivity target;

  @UiThread
  public ScheduleParentActivity_ViewBinding(ScheduleParentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view is not of the
    // given class; the quoted field name is used in that failure's message.
    target.ivSchedule = Utils.findRequiredViewAsType(source, R.id.iv_schedule, "field 'ivSchedule'", ImageView.class);
    target.btnSchedule = Utils.findRequiredViewAsType(source, R.id.btn_schedule, "field 'btnSchedule'", Button.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tvEmptyTitle'", TextView.class);
    target.btnEmptySure = Utils.findRequiredViewAsType(source, R.id.btn_empty_sure, "field 'btnEmptySure'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.empty_root, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleParentActivity target = this.target;
    // This guard makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view tree; any later use of these
    // fields in the activity would hit null.
    target.ivSchedule = null;
    target.btnSchedule = null;
    target.ivEmptyIcon = null;
    target.tvEmptyTitle = null;
    target.btnEmptySure = null;
    target.rootLayout = null;
  }
}
