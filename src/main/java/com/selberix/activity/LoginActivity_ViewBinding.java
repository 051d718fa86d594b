/*
 * Binds the login screen's fifteen view fields to their views under the given root when
 * constructed, and sets all fifteen back to null on unbind.
 */
package com.selberix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selberix.fspackage.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each lookup passes the id and a field description used in the failure message. A missing
        // or mistyped view throws and stops the constructor, so the fields after it stay unset.
        target.etLoginCode = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'etLoginCode'", EditText.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        target.lineCode = Utils.findRequiredViewAsType(source, R.id.line_code, "field 'lineCode'", TextView.class);
        target.rlLoginCode = Utils.findRequiredViewAsType(source, R.id.rl_login_code, "field 'rlLoginCode'", RelativeLayout.class);
        target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
        target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
        target.linePassword = Utils.findRequiredViewAsType(source, R.id.line_password, "field 'linePassword'", TextView.class);
        target.rlLoginPassword = Utils.findRequiredViewAsType(source, R.id.rl_login_password, "field 'rlLoginPassword'", RelativeLayout.class);
        target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", Button.class);
        target.tvForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
        target.tvWeixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
        target.btnTeacherRegister = Utils.findRequiredViewAsType(source, R.id.btn_teacher_register, "field 'btnTeacherRegister'", Button.class);
        target.btnParentRegister = Utils.findRequiredViewAsType(source, R.id.btn_parent_register, "field 'btnParentRegister'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // target is read into a local variable and checked first, so a second unbind throws
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a repeated call fails at the check above.
        this.target = null;

        // Setting the fields to null drops the activity's references to its layout views once
        // unbind has run.
        target.etLoginCode = null;
        target.tvCode = null;
        target.lineCode = null;
        target.rlLoginCode = null;
        target.tvPassword = null;
        target.etLoginPassword = null;
        target.linePassword = null;
        target.rlLoginPassword = null;
        target.btLogin = null;
        target.tvForgetPassword = null;
        target.linearLayout = null;
        target.tvQq = null;
        target.tvWeixin = null;
        target.btnTeacherRegister = null;
        target.btnParentRegister = null;
    }
}
