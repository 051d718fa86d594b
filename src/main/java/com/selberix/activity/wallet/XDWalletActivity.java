/*
 * Wallet home screen that reloads wallet info on every resume to show the balance and toggle the
 * shopping button. It routes taps to recharge, withdraw, password setup through phone
 * verification, the store and the bill list, with each click throttled to one per 500 ms.
 * WalletHelper holds the shared gate: it reports whether a trade password is set and, when none
 * is, shows a dialog that leads to VerifityPhoneActivity. Recharge also requires the wallet info
 * to have loaded first.
 */
package com.selberix.activity.wallet;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.model.ResultBean;
import com.selberix.utils.DebugLog;
import com.selberix.utils.IntentLauncher;
import com.selberix.view.ConfirmDialog;
import com.selberix.wallet.WalletPresenter;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

/**
 * 钱包
 */
public class XDWalletActivity extends BaseActivity {

    @BindView(R.id.balance_txt)
    TextView balanceTxt;
    @BindView(R.id.go_shopping_btn)
    Button goShoppingBtn;
    @BindView(R.id.recharge_btn)
    Button rechargeBtn;
    @BindView(R.id.withdraw_btn)
    Button withdrawBtn;
    @BindView(R.id.setting_pwd_btn)
    Button settingPwdBtn;
    private WalletPresenter viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xdwallet);
        ButterKnife.bind(this);
        initToolBar();

        initData();
        setupUI();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the balance whenever the user comes back,
        // for example from recharge or withdraw.
        loadWalletInfo();
    }


    private void setupUI() {
        /**
         *充值
         */
        com.jakewharton.rxbinding.view.RxView.clicks(rechargeBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
                v -> {
                    try {
                        new WalletHelper(this,viewModel).startRecharge();
                    } catch (Exception e) {
                        showErrorAlert("网络异常,无法获取数据");
                        e.printStackTrace();
                    }
                }
        );
        /**
         * 提现
         */
        com.jakewharton.rxbinding.view.RxView.clicks(withdrawBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
                v -> {
                    // When no password is set, checkPwdIsSeted has already shown the setup dialog,
                    // so nothing more is done here.
                    if(checkPwdIsSeted()){
                        startActivity(new Intent(this, WithdrawCashActivity.class));
                    }
                }
        );
        /**
         * 设置密码
         */
        com.jakewharton.rxbinding.view.RxView.clicks(settingPwdBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
                v -> {
                    startActivity(new Intent(this, VerifityPhoneActivity.class));
                }
        );
        /**
         * 去购物
         */
        com.jakewharton.rxbinding.view.RxView.clicks(goShoppingBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
                v -> {
                    IntentLauncher.startStore(this);
                }
        );

    }

    /**
     * Builds a new helper on each call; the call can show a dialog as a side effect, not just
     * return a value.
     */
    private boolean checkPwdIsSeted(){
        return new WalletHelper(this, viewModel).isPasswordSet();
    }


    private void initData() {
        viewModel = new WalletPresenter();
    }

    /** 读取钱包信息 */
    private void loadWalletInfo() {
        // On error an alert is shown, and the balance text and shopping button keep whatever state
        // they had before.
        viewModel.loadWalletInfo().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io()).subscribe(
                (data) -> {
                    balanceTxt.setText("￥"+viewModel.getBalanceText());
                    //显示购物的开关
                    if(viewModel.isShowStore()){
                        goShoppingBtn.setVisibility(View.VISIBLE);
                    }else{
                        goShoppingBtn.setVisibility(View.GONE);
                    }
                }, (e) -> {
                    showErrorAlert("网络异常，无法获取钱包信息，请稍后再试");
                }
        );
    }


    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("青禾钱包");
        toorbar_back.setVisibility(View.VISIBLE);

        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(v -> {
            finish();
        });

        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("钱包明细");

        com.jakewharton.rxbinding.view.RxView.clicks(oprateText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            startActivity(new Intent(this, WalletBillActivity.class));
        });

    }

    /**
     * 检查交易密码，未设置时弹窗提示，已设置时进入充值
     */
    public static class WalletHelper {
        WalletPresenter viewModel;
        Activity activity;

        public WalletHelper(Activity activity,WalletPresenter vm) {
            // A null presenter leaves both fields null, so any later method call on this helper
            // fails with a NullPointerException; a null activity is rejected only when the
            // presenter is non-null.
            if (vm == null) return;
            if(activity == null) {
                throw new RuntimeException();
            }
            this.viewModel = vm;
            this.activity = activity;
        }

        /** 开始充值 */
        public void startRechargeWithOrder(ResultBean bean) throws Exception {
            // Same checks as startRecharge, but this one forwards the order's money, pay type and
            // order id with isURLCHANGE true. It starts for a result with request code 10, so the
            // calling activity's onActivityResult receives it.
            if (!viewModel.isWalletLoaded()) {
                throw new Exception("网络异常，无法获取");
            }

            if (isPasswordSet()) {
                Intent intent = new Intent(activity, RechargeActivity.class);
                intent.putExtra("money",bean.getMoney());
                intent.putExtra("payType",bean.getPayType());
                intent.putExtra("orderid",bean.getOrderid());
                intent.putExtra("isURLCHANGE",true);
                activity.startActivityForResult(intent,10);
            }
        }

        /** 开始充值 */
        public void startRecharge() throws Exception {
            if (!viewModel.isWalletLoaded()) {
                throw new Exception("网络异常，无法获取");
            }

            // If no password is set, isPasswordSet has already shown its dialog and the recharge
            // screen is not opened.
            if (isPasswordSet()) {
                Intent intent = new Intent(activity, RechargeActivity.class);
                activity.startActivity(intent);
            }
        }

        public boolean isPasswordSet() {

            DebugLog.logError("钱包的信息: ");

            DebugLog.logDebug(new Gson().toJson(viewModel.loadWalletInfo()));
            DebugLog.logError("是否需要密码: "+viewModel.isPasswordSet()+"");


            // The dialog is only shown, not waited for, so the method returns false at once. The
            // positive button later opens phone verification, which leads on to the password
            // setting screen.
            if (!viewModel.isPasswordSet()) {
                new ConfirmDialog.Builder(this.activity,
                        "系统提醒", "为了您的账号安全，请先设置钱包交易密码？", "马上设置", "").setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if(which == DialogInterface.BUTTON_POSITIVE){
                            Intent intent = new Intent(XDWalletActivity.WalletHelper.this.activity, VerifityPhoneActivity.class);
                            XDWalletActivity.WalletHelper.this.activity.startActivity(intent);
                        }
                    }
                }).setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                        .create().show();
            }
            return viewModel.isPasswordSet();
        }
    }
}
