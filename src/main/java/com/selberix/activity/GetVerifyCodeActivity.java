/*
 * Runs a screen where the user enters a phone number, requests a verification code and submits it.
 * onCreate binds the views and wires Rx streams: edits to both fields enable the next button, and
 * a tap on the code button validates the number and starts the request together with a
 * Handler-driven countdown. A tap on next checks the code and, on completion, opens
 * ResetPasswordActivity with the number. The handler, the time counter and the code button share
 * the countdown state, and onDestroy stops it by removing pending messages.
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

import com.jakewharton.rxbinding.widget.RxTextView;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.utils.DebugLog;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.viewmodel.VerifyCodeModel;
import com.cytaza.binding.core.ViewSetters;
import com.cytaza.binding.core.ViewBinder;

import rx.Observable;

public class GetVerifyCodeActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.line_phone)
    TextView linephone;
    @BindView(R.id.et_vertify_code)
    EditText etVertifyCode;
    @BindView(R.id.line_vertify_code)
    TextView lineVertifyCode;
    @BindView(R.id.btn_get_vertifycode)
    Button btnGetVertifycode;
    @BindView(R.id.bt_next)
    Button btNext;
    /**
     * Assigned only when the code check completes, just before that Intent is started.
     */
    private Intent intent;
    private VerifyCodeModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_verifycode);
        ButterKnife.bind(this);

        initToolBar();

        viewModel = new VerifyCodeModel();
        Observable<CharSequence> phoneChanges = RxTextView.textChanges(etPhone);
        Observable<CharSequence> codeChanges = RxTextView.textChanges(etVertifyCode);
        // Every edit of the phone field is pushed into viewModel.codeInput as a plain String.
        viewModel.codeInput.subscribeTo(phoneChanges.map(phone -> phone.toString()));
        // the next button is only enabled while both fields have text
        ViewBinder.create(btNext)
                .bind(Observable.combineLatest(phoneChanges, codeChanges,
                        (phone, code) ->{
                            // Runs on each edit of either field; because textChanges emits the
                            // current text on subscribe, the button is disabled from the start
                            // while a field is empty.
                            DebugLog.logWithTag(TAG,"跑到这里来了");
                            return !StringUtils2.isEmpty(phone.toString()) && !StringUtils2.isEmpty(code.toString());
                        }
                        ), ViewSetters.enabledSetter());

        com.jakewharton.rxbinding.view.RxView.clicks(btnGetVertifycode).subscribe(v -> {
            // The number is trimmed before validation; an invalid number only shows a toast and
            // leaves the button enabled.
            if (! StringUtils2.isPhoneNumber(etPhone.getText().toString().trim())) {
                ToastUtil.showToast("请输入正确的电话号码！！！");
            } else {
                // Disabled at once so repeated taps cannot start a second request; only a -1
                // message to the handler enables it again.
                btnGetVertifycode.setEnabled(false);
                // The request runs on the io scheduler and results come back on the main thread,
                // where the views can be touched.
                viewModel.requestVerifyCode().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io()).doOnSubscribe(() -> {
                    if(btnGetVertifycode.isEnabled()){
                        btnGetVertifycode.setEnabled(false);
                    }
                }).subscribe(t -> {
                    // Any positive what starts the countdown; 20 only triggers it, and the handler
                    // then reposts the remaining seconds itself.
                    handler.sendEmptyMessage(20);
                }, t -> {
                    // -1 resets the counter to 60 and re-enables the button so the user can ask
                    // again.
                    handler.sendEmptyMessage(-1);
                    showErrorAlert(t.getMessage());
                }, () -> {
                    // Completion only dismisses the alert; the countdown keeps running.
                    dismissAlert();
                });
            }

        });
        com.jakewharton.rxbinding.view.RxView.clicks(btNext).subscribe(v -> {
            // Both fields are trimmed before being sent for checking.
            viewModel.checkVerifyCode(etPhone.getText().toString().trim(), etVertifyCode.getText().toString().trim()).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io()).doOnSubscribe(() -> {
                // Loading is shown as soon as the check subscribes; the success or error alert
                // replaces it.
                showLoading("提交验证中....");
            }).subscribe(t -> {
                showSuccessAlert("验证成功");
            }, t -> {
                showErrorAlert(t.getMessage());
            }, () -> {
               // Navigation hangs on completion rather than onNext; an error ends the stream
               // without completion, so the user stays here to retry.
               dismissAlert();
                intent = new Intent(this, ResetPasswordActivity.class);
                Bundle bundle = new Bundle();
                // ResetPasswordActivity gets the trimmed number under the key "phone".
                bundle.putString("phone", etPhone.getText().toString().trim());
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing removes this screen, so back from the reset screen does not return
                // here.
                finish();
            });


        });


        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(s -> {
            this.finish();
        });

        // The line under each field turns green while it has focus and returns to the divider
        // colour when focus leaves.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    linephone.setBackgroundColor(getResources().getColor(R.color.green));
                } else {
                    linephone.setBackgroundColor(getResources().getColor(R.color.divider_color));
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

    }


    /**
     * Seconds left in the countdown; a -1 message puts it back to 60.
     */
    private int time = 60;

    // countdown for the "get code" button; a message of -1 resets it
    private Handler handler = new Handler() {
        // Trace: message 20 queues what 60 for a second later, shows 60 and sets time to 59;
        // message 60 queues 59 and shows 59; this goes on down to a shown 0, when time becomes -1
        // and -1 is sent at once to reset. The still-queued what 0 then matches neither branch and
        // is dropped.
        public void handleMessage(Message msg) {
            if (msg.what > 0) {
                sendEmptyMessageDelayed(time, 1000);
                btnGetVertifycode.setText(time + "秒后重新获取");
                time--;
                if (time == -1) {
                    sendEmptyMessage(-1);
                }
            } else if (msg.what == -1) {
                time = 60;
                btnGetVertifycode.setEnabled(true);
                btnGetVertifycode.setText("获取");
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pending countdown messages are dropped so none update the button after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initToolBar() {
        // Shows the title and back views inherited from BaseActivity; the back tap itself is wired
        // in onCreate.
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("获取验证码");
        toorbar_back.setVisibility(View.VISIBLE);
    }

}
