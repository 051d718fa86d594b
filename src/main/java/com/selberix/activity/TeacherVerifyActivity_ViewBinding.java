/*
 * Binds the teacher verification screen's name field, image picker view and submit button to the
 * layout during ButterKnife.bind(this), and releases them in unbind().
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

public class TeacherVerifyActivity_ViewBinding implements Unbinder {

    private TeacherVerifyActivity target;

    @UiThread
    public TeacherVerifyActivity_ViewBinding(TeacherVerifyActivity target, View view) {

        this.target = target;

        // The description strings only feed the error message thrown when a required view is
        // absent or of another type.
        target.etName = Utils.findRequiredViewAsType(view, R.id.et_name, "field 'etName'", EditText.class);
        target.ibAddImage = Utils.findRequiredViewAsType(view, R.id.ib_add_image, "field 'ibAddImage'", ImageView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherVerifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target reference first releases the activity, and any second unbind() call
        // fails fast.
        this.target = null;

        target.etName = null;
        target.ibAddImage = null;
        target.btnSubmit = null;
    }
}
