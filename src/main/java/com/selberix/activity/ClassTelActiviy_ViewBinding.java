/*
 * Fills ClassTelActiviy's eight bound view fields by id from a root view, and nulls them all on
 * unbind. Utils.findRequiredViewAsType throws when a required view is missing or has the wrong
 * type, so a layout without any of these ids fails at bind time, not later.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.SideBar;

public class ClassTelActiviy_ViewBinding implements Unbinder {
  private ClassTelActiviy target;

  @UiThread
  public ClassTelActiviy_ViewBinding(ClassTelActiviy target, View source) {
    this.target = target;

    // The description string passed with each lookup names the field and only appears in the
    // failure message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", SideBar.class);
    target.flContact = Utils.findRequiredViewAsType(source, R.id.fl_contact, "field 'flContact'", FrameLayout.class);
    target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tvEmptyTitle'", TextView.class);
    target.btnEmptySure = Utils.findRequiredViewAsType(source, R.id.btn_empty_sure, "field 'btnEmptySure'", TextView.class);
    target.emptyRoot = Utils.findRequiredViewAsType(source, R.id.empty_root, "field 'emptyRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassTelActiviy target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the activity's references to its views. After this the activity
    // must not touch any of them.
    target.listView = null;
    target.tvCenter = null;
    target.bar = null;
    target.flContact = null;
    target.ivEmptyIcon = null;
    target.tvEmptyTitle = null;
    target.btnEmptySure = null;
    target.emptyRoot = null;
  }
}
