/*
 * Sets up a trade password in two steps, using the same activity twice. With no stored password,
 * the first instance takes six digits, relaunches itself with them as the "password" extra and
 * finishes. The second instance asks for the digits again and enables the confirm button only
 * after a full entry. It then compares the two entries and sends Md5Util.md5Half of the password
 * through WalletPresenter. On success it posts SET_PSW_SUCCESS on RxBus and closes after 2000 ms.
 */
package com.selberix.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.helper.RxBus;
import com.selberix.wallet.WalletPresenter;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.Md5Util;
import com.selberix.utils.StringUtils2;
import com.jungly.gridpasswordview.GridPasswordView;

public class TradePasswordSettingActivity extends BaseActivity {
    @BindView(R.id.pwd_alert_tv)
    TextView pwdAlertTv;
    @BindView(R.id.pswView)
    GridPasswordView pswView;
    @BindView(R.id.request_code_tv)
    Button requestCodeTv;

    private String password;
    private int enterCount;
    private WalletPresenter viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_password_setting);
        ButterKnife.bind(this);

        // An empty value marks the first step; any non-empty value is the first entry passed to
        // the second step.
        password = getIntent().getExtras().getString("password", "");
        initToolBar();
        initData();
        setupUI();

    }

    private void initData() {
        viewModel = new WalletPresenter();
    }

    private void setupUI() {
        // Second step: changes the prompt and shows the confirm button, disabled until six digits
        // are entered.
        if (!StringUtils2.isEmpty(password)) {
            pwdAlertTv.setText("请重新输入6位数交易密码");
            requestCodeTv.setVisibility(View.VISIBLE);
            requestCodeTv.setEnabled(false);
        }
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String s) {
                // Deleting a digit after a full entry disables confirm again, so it is enabled
                // only for a complete six-digit entry.
                if (s.length() < 6) {
                    requestCodeTv.setEnabled(false);
                }
            }

            @Override
            public void onInputFinish(String psw) {
                // In the first step, the entry is passed to a new instance of this screen, and
                // this one finishes, so back does not return to it.
                if (StringUtils2.isEmpty(password)) {
                    Intent intent = new Intent(TradePasswordSettingActivity.this, TradePasswordSettingActivity.class);
                    intent.putExtra("password", psw);
                    startActivity(intent);
                    finish();
                } else {
                    requestCodeTv.setEnabled(true);
                }
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(requestCodeTv).subscribe(v -> {
            String newpswStr = pswView.getPassWord();
            KeyboardUtils2.hideKeyboard(TradePasswordSettingActivity.this);
            // On a mismatch, the grid is cleared and confirm is disabled until six digits are
            // entered again.
            if (!newpswStr.equals(password)) {
                showErrorAlert("两次交易密码输入不一致，请重新输入");
                pswView.clearPassword();
                requestCodeTv.setEnabled(false);
                return;
            }

            // At this point the new entry equals password, so hashing the stored first entry sends
            // the confirmed value.
            viewModel.setTradePassword(Md5Util.md5Half(password))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(o -> {
                        showSuccessAlert("交易密码设置成功，请牢记您的交易密码");
                        // Broadcast so that other screens subscribed to the bus can react to the
                        // new password.
                        RxBus.getInstance().post(new BusEvent(BusEvent.EventType.SET_PSW_SUCCESS, null));
                        AppResourceUtils.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissAlert();
                                finish();
                            }
                        }, 2000);
                    }, e -> {
                        showErrorAlert("网络异常，请稍后再试");
                    });
        });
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
