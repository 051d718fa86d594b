/*
 * Binds the verification status screen's seven views, from the applicant name text to the
 * re-upload button, to the inflated layout, and clears them on unbind. Every field is filled by a
 * required lookup, so a layout missing one of these ids stops binding with an exception.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class TeacherVerifyStatusActivity_ViewBinding implements Unbinder {

    private TeacherVerifyStatusActivity target;

    @UiThread
    public TeacherVerifyStatusActivity_ViewBinding(TeacherVerifyStatusActivity target, View view) {

        this.target = target;

        // etName is cast to TextView here for the read-only name display, whereas the verification
        // binding casts the same id to EditText.
        target.etName = Utils.findRequiredViewAsType(view, R.id.et_name, "field 'etName'", TextView.class);
        target.ivVerifyPhoto = Utils.findRequiredViewAsType(view, R.id.iv_verify_photo, "field 'ivVerifyPhoto'", ImageView.class);
        target.ivCheckPhoto = Utils.findRequiredViewAsType(view, R.id.iv_check_photo, "field 'ivCheckPhoto'", ImageView.class);
        target.ivCheckStatus = Utils.findRequiredViewAsType(view, R.id.iv_check_status, "field 'ivCheckStatus'", ImageView.class);
        target.tvFailReason = Utils.findRequiredViewAsType(view, R.id.tv_fail_reason, "field 'tvFailReason'", TextView.class);
        target.llFailReason = Utils.findRequiredViewAsType(view, R.id.ll_fail_reason, "field 'llFailReason'", LinearLayout.class);
        target.btnUpload = Utils.findRequiredViewAsType(view, R.id.btn_upload, "field 'btnUpload'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherVerifyStatusActivity target = this.target;
        // A second call throws because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.ivVerifyPhoto = null;
        target.ivCheckPhoto = null;
        target.ivCheckStatus = null;
        target.tvFailReason = null;
        target.llFailReason = null;
        target.btnUpload = null;
    }
}
