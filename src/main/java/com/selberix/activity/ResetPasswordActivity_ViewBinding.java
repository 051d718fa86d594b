/*
 * Binds ResetPasswordActivity's two password fields, their underline views and the sure button
 * from a source view, and clears them on unbind. The constructor resolves each id with
 * Utils.findRequiredViewAsType, which fails on a missing or wrongly typed view. unbind nulls the
 * stored target before clearing the fields, so calling it twice throws instead of clearing again.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
    private ResetPasswordActivity target;

    @UiThread
    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
        this.target = target;

        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
        target.lineNewPassword = Utils.findRequiredViewAsType(source, R.id.line_new_password, "field 'lineNewPassword'", TextView.class);
        target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
        target.lineConfirmPassword = Utils.findRequiredViewAsType(source, R.id.line_confirm_password, "field 'lineConfirmPassword'", TextView.class);
        target.btSure = Utils.findRequiredViewAsType(source, R.id.bt_sure, "field 'btSure'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetPasswordActivity target = this.target;
        // Once target has been nulled, any further unbind call ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field releases the activity's hold on its views; code using them after
        // unbind sees null.
        target.etNewPassword = null;
        target.lineNewPassword = null;
        target.etConfirmPassword = null;
        target.lineConfirmPassword = null;
        target.btSure = null;
    }
}
