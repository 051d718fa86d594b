/*
 * Binds the class list view of the class-choice screen into PractiseAccpeterClassActivity's
 * listView field, and clears it again on unbind.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

/**
 * Butter Knife 生成
 */
public class PractiseAccpeterClassActivity_ViewBinding implements Unbinder {
  private PractiseAccpeterClassActivity target;

  @UiThread
  public PractiseAccpeterClassActivity_ViewBinding(PractiseAccpeterClassActivity target,
      View source) {
    this.target = target;

    // Throws at bind time if practise_accpeter_lv_class is missing or is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.practise_accpeter_lv_class, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PractiseAccpeterClassActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
