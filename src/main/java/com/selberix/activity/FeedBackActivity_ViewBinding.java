/*
 * Binds FeedBackActivity's text field, photo button, commit button and photo grid from the
 * inflated layout, and clears them on unbind.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;
import com.selberix.view.NoScrollGridView;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has the wrong type, so
    // all four fields are non-null after construction.
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    target.ivPulse = Utils.findRequiredViewAsType(source, R.id.iv_pulse, "field 'ivPulse'", ImageView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.nsgPhoto = Utils.findRequiredViewAsType(source, R.id.nsg_photo, "field 'nsgPhoto'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.edContent = null;
    target.ivPulse = null;
    target.btnCommit = null;
    target.nsgPhoto = null;
  }
}
