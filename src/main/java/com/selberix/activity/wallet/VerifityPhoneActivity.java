/*
 * Verifies the user's phone by SMS code before password setup. It shows the masked bound number,
 * requests a code with a 60-second countdown on the request button, and checks the typed code
 * through WalletPresenter. A correct code opens TradePasswordSettingActivity and closes this
 * screen, while a wrong one shows an alert. The countdown runs on a Handler whose message what
 * values matter only by sign: positive values tick and -1 resets the button. If the account has no
 * phone, a dialog closes the screen on confirm.
 */
package com.selberix.activity.wallet;

import android.content.DialogInterface;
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

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.StringUtils2;
import com.selberix.view.ConfirmDialog;
import com.selberix.wallet.WalletPresenter;

/**
 * 验证手机号码
 */
public class VerifityPhoneActivity extends BaseActivity {

    @BindView(R.id.enter_code_tv)
    EditText enterCodeTv;
    @BindView(R.id.request_code_tv)
    Button requestCodeTv;
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.verifity_phone_alert_tv)
    TextView verifityPhoneAlertTv;
    private WalletPresenter viewModel;
    /**
     * Seconds shown on the request button; it drops by one per tick and the reset message (-1)
     * puts it back to 60.
     */
    private int time = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifity_phone);
        ButterKnife.bind(this);
        initToolBar();
        initData();
        setupUI();
    }

    private void initData() {
        viewModel = new WalletPresenter();
    }



    private void setupUI() {
        String phone = StringUtils2.maskPhone(viewModel.getPhone2());
        verifityPhoneAlertTv.setText("请输入" + phone + "收到的短信验证码");

        //下一步
        com.jakewharton.rxbinding.view.RxView.clicks(nextBtn).subscribe(v -> {
            KeyboardUtils2.hideKeyboard(this);
            if (StringUtils2.isEmpty(enterCodeTv.getText().toString())) {
                showErrorAlert("请输入验证码");
                return;
            }
            // Any error from the check, network failures included, is shown as a wrong-code alert;
            // on success the screen finishes so Back does not return here.
            viewModel.checkVerifyCode2(enterCodeTv.getText().toString()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io()).subscribe(data -> {
                Intent i = new Intent(this, TradePasswordSettingActivity.class);
                i.putExtra("password", "");
                startActivity(i);
                finish();
            }, e -> {
                showErrorAlert("请输入正确的验证码");
            });
        });
        //获取验证码
        com.jakewharton.rxbinding.view.RxView.clicks(requestCodeTv).subscribe(v -> {
            // Disabled at once so repeated taps cannot fire a second request; only the reset
            // message (-1) enables it again.
            requestCodeTv.setEnabled(false);
            viewModel.requestVerifyCode().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io()).doOnSubscribe(() -> {
                if (requestCodeTv.isEnabled()) {
                    requestCodeTv.setEnabled(false);
                }
            }).subscribe(data -> {
                // Starts the countdown; 20 matters only because it is positive, since the handler
                // reads the number to show from time, not from the message.
                handler.sendEmptyMessage(20);
            }, e -> {
                //发送：恢复重新获取按钮
                handler.sendEmptyMessage(-1);
                //显示异常提示信息
                showErrorAlert(e.getMessage());
            },()->{
                dismissAlert();
            });
        });

        //没有电话提示的时候，提示用户
        if(!viewModel.hasPhone()){
            new ConfirmDialog.Builder(this,"系统提示","为了保护您的钱包安全，您的账号需要先与您的手机号码绑定","确定","").setPositiveButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).setNegativeButton(null).create().show();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick queues the next one a second later, so from 60 the button reads 60 down to
            // 0. After showing 0, time becomes -1 and a reset is sent at once. The last queued
            // message (what 0) then fails both tests and is ignored.
            if (msg.what > 0) {
                sendEmptyMessageDelayed(time, 1000);
                requestCodeTv.setText(time + "秒后重新获取");
                time--;
                if (time == -1) {
                    sendEmptyMessage(-1);
                }
            } else if (msg.what == -1) {
                time = 60;
                requestCodeTv.setEnabled(true);
                requestCodeTv.setText("获取验证码");
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops pending ticks so the countdown does not touch the button after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("密码设置");
        toorbar_back.setVisibility(View.VISIBLE);
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(v -> {
            finish();
        });
    }
}
