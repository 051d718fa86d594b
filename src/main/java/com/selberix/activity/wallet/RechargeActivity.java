/*
 * Runs a recharge screen. The user enters an amount and picks a channel; the amount is sent to
 * WalletPresenter, and the returned payment info goes to the Alipay helper (payType 2) or the
 * WeChat helper (any other payType). The launch intent can prefill money and payType. When it sets
 * isURLCHANGE, payment starts at once in onCreate, and on success the screen returns RESULT_OK
 * with SUCCEFF set to 1. The Alipay result comes back on its observable, while the WeChat result
 * arrives later as a bus event in busEventHandler. Both success paths close the screen 1500 ms
 * after showing the success alert.
 */
package com.selberix.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.callback.DebounceClickListener;
import com.selberix.fspackage.R;
import com.selberix.helper.AlipayHelper;
import com.selberix.helper.BusEvent;
import com.selberix.helper.WxPayHelper;
import com.selberix.model.WxPayModel;
import com.selberix.wallet.WalletPresenter;
import com.selberix.utils.DebugLog;
import com.selberix.utils.DecimalInputFilter;
import com.selberix.utils.StringUtils2;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

public class RechargeActivity extends BaseActivity {
    /**
     * Read from the intent. When true, onCreate pays at once, and success hands a result to the
     * caller instead of just closing.
     */
    private boolean isURLCHANGE = false;
    @BindView(R.id.wx_pay_check_img)
    ImageView wxPayCheckImg;
    @BindView(R.id.wxpay_layout)
    RelativeLayout wxpayLayout;
    @BindView(R.id.alipay_check_img)
    ImageView alipayCheckImg;
    @BindView(R.id.alipay_layout)
    RelativeLayout alipayLayout;
    @BindView(R.id.recharge_money_ed)
    EditText rechargeMoneyEd;
    @BindView(R.id.recharge_btn)
    Button rechargeBtn;
    /**
     * Amount prefilled from the intent; 0 when the extra is absent, and then the field is left
     * empty.
     */
    double money;
    /**
     * 1 selects WeChat and 2 selects Alipay, matching the layout click handlers below; the default
     * is 2.
     */
    private int payType = 2;
    private String orderid;
    private WalletPresenter viewModel;
    /**
     * Extra key that the success paths set to 1 in the returned intent.
     */
    public static final String SUCCEFF = "SUCCEFF";
    /**
     * Never reassigned, so the decimal filter in setupUI and the 1-unit minimum in clickPay both
     * apply.
     */
    private boolean isNotLess = true; //充值金额不能少于1元

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        initToolBar();
        initData();
        setupUI();
        // The bus is set up before the automatic payment below, so a WeChat result event can reach
        // busEventHandler.
        configureRxBus();

        DebugLog.logError("money: " + money + " payType: " + payType + "  isURLCHANGE: " + isURLCHANGE);
        // Automatic payment uses whatever setupUI put in the field. With money 0 the field stays
        // empty, and clickPay stops with the enter-amount alert.
        if (isURLCHANGE) {
            DebugLog.logError("进入");
            clickPay();
        }
    }

    private void initData() {
        money = getIntent().getDoubleExtra("money", 0);
        isURLCHANGE = getIntent().getBooleanExtra("isURLCHANGE", false);
        payType = getIntent().getIntExtra("payType", 2);
        orderid = getIntent().getStringExtra("orderid");
        viewModel = new WalletPresenter();
    }

    private void setupUI() {
        if(isNotLess) {
            // Numeric keyboard that allows a decimal point, with DecimalInputFilter limiting what
            // can be typed.
            rechargeMoneyEd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            InputFilter[] filters = {new DecimalInputFilter()};
            rechargeMoneyEd.setFilters(filters);
        }
        if (money > 0) {
            // String.valueOf on a double always shows a decimal part: 12.5 becomes "12.5" and 20
            // becomes "20.0".
            rechargeMoneyEd.setText(String.valueOf(money));
        }

        // Sets the check marks to match the intent's payType. Any value other than 1 or 2 leaves
        // both images as the layout draws them.
        if (payType == 1) {
            alipayCheckImg.setImageResource(R.mipmap.ic_gary_uncheck);
            wxPayCheckImg.setImageResource(R.mipmap.ic_green_checked);
        } else if (payType == 2) {
            wxPayCheckImg.setImageResource(R.mipmap.ic_gary_uncheck);
            alipayCheckImg.setImageResource(R.mipmap.ic_green_checked);
        }

        // Each channel row swaps the check marks and sets payType. throttleFirst ignores repeat
        // taps within 500 ms.
        com.jakewharton.rxbinding.view.RxView.clicks(wxpayLayout).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    alipayCheckImg.setImageResource(R.mipmap.ic_gary_uncheck);
                    wxPayCheckImg.setImageResource(R.mipmap.ic_green_checked);
                    payType = 1;
                });

        com.jakewharton.rxbinding.view.RxView.clicks(alipayLayout).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    wxPayCheckImg.setImageResource(R.mipmap.ic_gary_uncheck);
                    alipayCheckImg.setImageResource(R.mipmap.ic_green_checked);
                    payType = 2;
                });
        com.jakewharton.rxbinding.view.RxView.clicks(rechargeBtn).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    clickPay();
                });
    }

    // 点击充值
    private void clickPay() {
        // Only 1 and 2 are valid channels.
        if (payType < 1 || payType > 2) {
            showErrorAlert("请先选择充值方式");
            return;
        }
        if (StringUtils2.isEmpty(rechargeMoneyEd.getText().toString())){
            showErrorAlert("请输入充值金额");
            return;
        }
        // The text is checked for emptiness above. For example, "0.5" parses to 0.5 and is
        // rejected by the minimum check below.
        float fee = Float.parseFloat(rechargeMoneyEd.getText().toString());
        if (isNotLess && fee < 1) {
            showErrorAlert("充值金额不能小于1元");
            return;
        }
        DebugLog.logWithTag("充值金额", fee + "");

        // Amount and channel are sent as strings, e.g. fee 12.5f and payType 1 give "12.5" and
        // "1". The request runs on the io scheduler, and the returned payment info string is
        // handled on the main thread.
        viewModel.recharge(fee + "", payType + "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(o -> {
                    payByWxOrAlipay((String) o);
                }, e -> {

                });
    }

    private void payByWxOrAlipay(String payInfo) {
        // Alipay reports its outcome through this observable. For WeChat, payInfo is parsed from
        // JSON into WxPayModel and handed to the helper, and the outcome arrives later as a bus
        // event.
        if (payType == 2) {
            AlipayHelper.INSTANCE.pay(this, payInfo)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(objs -> {
                        showSuccessAlert((String) objs);
                        // The 1500 ms delay keeps the success alert visible before closing. In the
                        // automatic-pay mode the caller receives RESULT_OK with SUCCEFF set to 1.
                        if (isURLCHANGE) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent();
                                    intent.putExtra(SUCCEFF, 1);
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                }
                            }, 1500);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissAlert();
                                    finish();
                                }
                            }, 1500);
                        }
                    }, e -> showErrorAlert(e.getLocalizedMessage()));
        } else {
            WxPayModel wxPayModel = new Gson().fromJson(payInfo, WxPayModel.class);
            WxPayHelper.INSTANCE.pay(wxPayModel);
        }
    }

    /**
     * Handles the WeChat payment outcome. The event data is cast to String and shown as the alert
     * message, and success closes the screen the same way the Alipay path does.
     */
    @Override
    protected void busEventHandler(BusEvent event) {
        if (event.getType() == BusEvent.EventType.WX_PAY_SUCCWSS) {
            showSuccessAlert((String) event.getData());
            if (isURLCHANGE) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra(SUCCEFF, 1);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }, 1500);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1500);
            }
        } else if (event.getType() == BusEvent.EventType.WX_PAY_FAIL) {
            showErrorAlert((String) event.getData());
        }
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("充值");
        toorbar_back.setVisibility(View.VISIBLE);
        // DebounceClickListener calls onSingleClick, so rapid taps on back are filtered before
        // finish runs.
        toorbar_back.setOnClickListener(new DebounceClickListener() {
            @Override
            protected void onSingleClick(View v) {
                finish();
            }
        });
    }
}
