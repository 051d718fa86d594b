/*
 * Registration screen. The phone, verification code and password fields stream their text into a
 * RegisterPresenter, and the register button is enabled only while all three are non-empty. The
 * get-code button checks the phone number and asks the presenter for a code. On the first response
 * it disables itself and runs a 60-second countdown through handler messages. The register button
 * checks the phone and the password length and calls the presenter. On success it saves the phone
 * and password in SharedPrefs and opens CompleteMaterialActivity with the same usertype.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.utils.DebugLog;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.SharedPrefs;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.viewmodel.RegisterPresenter;
import com.cytaza.binding.core.ViewSetters;
import com.cytaza.binding.core.ViewBinder;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class RegisterActivity extends BaseActivity {
    /**
     * Number of seconds in the verification-code countdown; it is the first value sent to handler.
     */
    private static final int DelayedTime = 60;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.line_phone)
    TextView linePhone;
    @BindView(R.id.et_vertify_code)
    EditText etVertifyCode;
    @BindView(R.id.line_vertify_code)
    TextView lineVertifyCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.line_password)
    TextView linePassword;
    @BindView(R.id.bt_register)
    Button btRegister;
    @BindView(R.id.btn_get_vertifycode)
    Button tvGetVertifycode;

    private Intent intent;
    private RegisterPresenter viewModel;
    private Integer usertype;

    /**
     * msg.what carries the seconds left. Example: starting from 60, the button counts down 60, 59
     * and so on to 0, one second apart. The message carrying -1 then re-enables the button and
     * shows the re-request text, about 61 seconds in all. Values below -1 are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DebugLog.logError("接受数据:  " + msg.what);
            if (msg.what >= 0) {
                int time = msg.what;
                tvGetVertifycode.setText(time + "秒后重新获取");
                this.sendEmptyMessageDelayed(time - 1, 1000);
            } else if (msg.what == -1) {
                tvGetVertifycode.setEnabled(true);
                tvGetVertifycode.setText("重新获取");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        initToolBar();
        // The starting intent must carry extras. getInt yields 0 when the usertype key is absent.
        usertype = getIntent().getExtras().getInt("usertype");
        viewModel = new RegisterPresenter(usertype);
        Observable<CharSequence> etPhoneObs = RxTextView.textChanges(etPhone);
        Observable<CharSequence> etVercodeObs = RxTextView.textChanges(etVertifyCode);
        Observable<CharSequence> etPassObs = RxTextView.textChanges(etPassword);
        // The phone field feeds the presenter's username, and the password and code fields feed
        // their own presenter fields, each as a String.
        viewModel.username.subscribeTo(etPhoneObs.map(charSequence -> charSequence.toString()));
        viewModel.password.subscribeTo(etPassObs.map(charSequence -> charSequence.toString()));
        viewModel.verifyCode.subscribeTo(etVercodeObs.map(charSequence -> charSequence.toString()));

        // combineLatest emits only after every field has produced a value. RxTextView.textChanges
        // emits the current text on subscription, so the button's enabled state is set at once and
        // then follows every edit.
        ViewBinder.create(btRegister).bind(Observable.combineLatest(etPhoneObs, etVercodeObs, etPassObs,
                (CharSequence etphone, CharSequence etvc, CharSequence etpass) -> {
                    DebugLog.logWithTag(TAG, "跑到这里来了");
                    return !StringUtils2.isEmpty(etphone.toString()) && !StringUtils2.isEmpty(etvc.toString()) && !StringUtils2.isEmpty(etpass.toString());
                }), ViewSetters.enabledSetter());

        /**
         * 获取验证码
         */
        RxView.clicks(tvGetVertifycode).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // throttleFirst drops taps that come within 500 ms of an accepted one, so a quick
            // double tap sends one request.
            KeyboardUtils2.hide(RegisterActivity.this);
            // The number is trimmed before the check. An invalid number shows an alert and sends
            // no request.
            if (!StringUtils2.isPhoneNumber(etPhone.getText().toString().trim())) {
                showErrorAlert("请输入正确的电话号码！！！");
                return;
            }

            // The request runs on the io scheduler and results arrive on the main thread, where
            // the button and handler are touched. The loading alert appears on subscription, and
            // the success alert appears on completion.
            viewModel.requestVerifyCode().subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(() -> showLoading("获取验证码中..."))
                    .subscribe(response -> {

                        // Because of this enabled check, a further response while the countdown
                        // runs does not start a second countdown.
                        if (tvGetVertifycode.isEnabled()) {
                            tvGetVertifycode.setEnabled(false);

                            handler.sendEmptyMessage(DelayedTime);
                        }

                    }, throwable -> {
                        // On failure the -1 message re-enables the button at once, with no
                        // countdown.
                        handler.sendEmptyMessage(-1);
                        showErrorAlert(throwable.getMessage());
                    }, () -> showSuccessAlert("验证码已送到您手机上,请注意查收"));
        });

        /**
         * 注册逻辑
         */
        RxView.clicks(btRegister).subscribe(aVoid -> {
            // The button can only be tapped when all fields are non-empty. This handler adds the
            // phone format check and a six-character minimum for the password.
            KeyboardUtils2.hide(RegisterActivity.this);
            if (!StringUtils2.isPhoneNumber(etPhone.getText().toString())) {
                ToastUtil.showToast("请输入正确的电话号码！！！");
                return;
            }
            if (etPassword.getText().toString().length() < 6) {
                ToastUtil.showToast("密码不能少于6位！！！");
                return;
            }

            viewModel.register().subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(() -> showLoading("注册中..."))
                    .subscribe(response -> {
                        showSuccessAlert("注册成功...");

                        // Saved under rephone and repassword before moving on to
                        // CompleteMaterialActivity.
                        SharedPrefs.getInstance().putString("rephone", etPhone.getText().toString());
                        SharedPrefs.getInstance().putString("repassword", etPassword.getText().toString());

                        intent = new Intent(RegisterActivity.this, CompleteMaterialActivity.class);
                        intent.putExtra("usertype", usertype);
                        startActivity(intent);

                    }, throwable -> {
                        // On error the loading alert is dismissed and the error message is shown
                        // as a toast; on completion the alert is dismissed as well.
                        dismissAlert();
                        ToastUtil.showToast(throwable.getMessage());
                    }, () -> dismissAlert());
        });

        /**
         * 点击返回
         */
        RxView.clicks(toorbar_back).subscribe(aVoid -> RegisterActivity.this.finish());

        // This listener and the next two turn the line under each field green while the field has
        // focus. The line returns to the divider color when focus leaves.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    linePhone.setBackgroundColor(getResources().getColor(R.color.green));
                } else {
                    linePhone.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            }
        });

        etVertifyCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lineVertifyCode.setBackgroundColor(getResources().getColor(R.color.green));
                } else {
                    lineVertifyCode.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            }
        });

        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    linePassword.setBackgroundColor(getResources().getColor(R.color.green));
                } else {
                    linePassword.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            }
        });
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("注册");
        toorbar_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages, so the handler stops updating the button once the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
