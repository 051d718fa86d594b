/*
 * Login screen. Both edit texts feed the view model's login-code and password fields, and the
 * login button is enabled only while both are non-empty. Changing the login code clears the
 * password. Pressing login checks the CALL_PHONE permission. If the check returns true, the login
 * runs at once; otherwise clickToLogon is reached from onRequestPermissionsResult when every grant
 * result is zero. Success opens MainActivity and closes this screen, and the known error codes
 * become toasts. Other buttons open password recovery or registration.
 */
package com.selberix.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.common.ArrayUtil;
import com.selberix.viewmodel.LoginViewModel;
import com.selberix.fspackage.R;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.DebugLog;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.utils.PermissionUtils;
import com.cytaza.binding.core.ViewSetters;
import com.cytaza.binding.core.ViewBinder;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_login_code)
    EditText etLoginCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.line_code)
    TextView lineCode;
    @BindView(R.id.rl_login_code)
    RelativeLayout rlLoginCode;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.line_password)
    TextView linePassword;
    @BindView(R.id.rl_login_password)
    RelativeLayout rlLoginPassword;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_weixin)
    TextView tvWeixin;
    @BindView(R.id.btn_teacher_register)
    Button btnTeacherRegister;

    @BindView(R.id.btn_parent_register)
    Button btnParentRegister;

    private Intent intent;
/**
 * Ties the permission request made from the login click to the matching branch in
 * onRequestPermissionsResult.
 */
private static final int PERMISSON_REQUESTCODE=159;





    private LoginViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initToolBar();
        viewModel = new LoginViewModel();

        // The edit texts are filled from the view model before any watcher is attached, so this
        // prefill does not clear the password.
        etLoginCode.setText(viewModel.loginCodeField.getValue());
        etLoginPassword.setText(viewModel.passwordField.getValue());
        Observable<CharSequence> loginCodeChanges = RxTextView.textChanges(etLoginCode);
        Observable<CharSequence> passwordChanges = RxTextView.textChanges(etLoginPassword);
        // subscribeTo keeps each view model field following its edit text, including the current
        // text at the time of subscribing.
        viewModel.loginCodeField.subscribeTo(loginCodeChanges.map(sequence -> sequence.toString()));
        viewModel.passwordField.subscribeTo(passwordChanges.map(sequence -> sequence.toString()));
        etLoginCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lineCode.setBackgroundColor(getResources().getColor(R.color.green));
                } else {
                    lineCode.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            }
        });
        etLoginCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the login code empties the password. For example, changing "abc" to
                // "abcd" clears the password, and the combined check below then disables the login
                // button again.
                etLoginPassword.setText("");
            }
        });
        etLoginPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    linePassword.setBackgroundColor(getResources().getColor(R.color.green));
                } else {
                    linePassword.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            }
        });
        // combineLatest re-evaluates whenever either text changes, and the button follows the
        // result. For example, code "abc" with password "" gives false, so the button is disabled;
        // both non-empty gives true.
        ViewBinder.create(btLogin).bind(Observable.combineLatest(loginCodeChanges, passwordChanges, (loginCode, password) -> {
            DebugLog.logWithTag(TAG, "跑到这里来了");

            return !StringUtils2.isEmpty(loginCode.toString()) && !StringUtils2.isEmpty(password.toString());
        }), ViewSetters.enabledSetter());
        RxView.clicks(btLogin).subscribe((v)->{
            // Login proceeds here only when checkPermissions returns true, using needPermissions
            // and request code 159.
            if(PermissionUtils.checkPermissions(this, PERMISSON_REQUESTCODE,needPermissions)){
                clickToLogon();
          }
        });
        RxView.clicks(tvForgetPassword).subscribe((v)->{
            intent=new Intent(this, GetVerifyCodeActivity.class);
            startActivity(intent);
        });
        RxView.clicks(btnTeacherRegister).subscribe((v)->{
            intent=new Intent(this,RegisterActivity.class);
            // The usertype extra is 0 from the teacher register button and 2 from the parent
            // register button.
            intent.putExtra("usertype",0);
            startActivity(intent);
        });
        RxView.clicks(btnParentRegister).subscribe((v)->{
            intent=new Intent(this, RegisterActivity.class);
            intent.putExtra("usertype",2);
            startActivity(intent);
        });
        RxView.clicks(tvQq).subscribe((v)->{

        });
        RxView.clicks(tvWeixin).subscribe((v)->{

        });

    }

    /**
     * An instance initializer, so it is filled before onCreate runs; CALL_PHONE is the only
     * permission checked before login.
     */
    protected String[] needPermissions = {
            Manifest.permission.CALL_PHONE
    };

    /**
     * 系统请求权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Zero is PackageManager.PERMISSION_GRANTED, so login resumes only for this request code
        // when every requested permission was granted.
        if (requestCode == PERMISSON_REQUESTCODE && ArrayUtil.isAllZero(grantResults)) {
            clickToLogon();
        }
    }

    private void clickToLogon(){
        KeyboardUtils2.hideKeyboard(this);
        // doOnSubscribe sits after subscribeOn, so the loading dialog is shown on the thread that
        // calls subscribe. Here that is the main thread, from the click or the permission
        // callback.
        viewModel.login().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).doOnSubscribe(()->{
            showLoading("登录中...");
        }).subscribe(o->{
            dismissAlert();
            intent=new Intent(this,MainActivity.class);
            startActivity(intent);
            // Finishing after starting MainActivity keeps back navigation from returning to the
            // login screen.
            finish();
        },e->{
            dismissAlert();
            // Error messages "-1" through "-5" each map to a toast; any other message only
            // dismisses the loading dialog.
            if(e.getMessage().equals("-1")){
                ToastUtil.showToast("系统异常错误 ");
            }else if(e.getMessage().equals("-2")){
                ToastUtil.showToast("该用户不存在 ");
            }else if(e.getMessage().equals("-3")){
                ToastUtil.showToast("密码错误");
            }else if(e.getMessage().equals("-4")){
                ToastUtil.showToast("帐号禁用");
            }else if(e.getMessage().equals("-5")){
                ToastUtil.showToast("网络异常,请稍后再试");
            }
        },()->{

        });
    }


    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("登录");

    }


}
