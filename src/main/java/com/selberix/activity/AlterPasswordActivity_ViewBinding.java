/*
 * Links seven AlterPasswordActivity fields to their layout ids for ButterKnife, and clears them on
 * unbind. The fields are the two password inputs, their underline views, their row containers and
 * the confirm button.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class AlterPasswordActivity_ViewBinding implements Unbinder {
  private AlterPasswordActivity target;

  @UiThread
  public AlterPasswordActivity_ViewBinding(AlterPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the source view or the view has another type,
    // so the layout must contain all seven.
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    target.lineOldPassword = Utils.findRequiredViewAsType(source, R.id.line_old_password, "field 'lineOldPassword'", TextView.class);
    target.rlOldPassword = Utils.findRequiredViewAsType(source, R.id.rl_old_password, "field 'rlOldPassword'", RelativeLayout.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.lineNewPassword = Utils.findRequiredViewAsType(source, R.id.line_new_password, "field 'lineNewPassword'", TextView.class);
    target.rlNewPassword = Utils.findRequiredViewAsType(source, R.id.rl_new_password, "field 'rlNewPassword'", RelativeLayout.class);
    target.btSure = Utils.findRequiredViewAsType(source, R.id.bt_sure, "field 'btSure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlterPasswordActivity target = this.target;
    // unbind works only once: target is nulled first, so a second call throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views.
    target.etOldPassword = null;
    target.lineOldPassword = null;
    target.rlOldPassword = null;
    target.etNewPassword = null;
    target.lineNewPassword = null;
    target.rlNewPassword = null;
    target.btSure = null;
  }
}
