/*
 * Assigns VotePersonActivity's listView field from the source view for ButterKnife, and clears it
 * again in unbind together with the target reference.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class VotePersonActivity_ViewBinding implements Unbinder {
  private VotePersonActivity target;

  @UiThread
  public VotePersonActivity_ViewBinding(VotePersonActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VotePersonActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
