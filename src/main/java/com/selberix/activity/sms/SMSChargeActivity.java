/*
 * Shows a two-column grid of SMS recharge packages with the wallet balance, and buys a tapped
 * package either from the wallet or after topping up through Alipay or WeChat. A tap stores the
 * row in bean, reloads the wallet and opens a payment popup. A correct password calls payMoney,
 * while a third-party choice requests a top-up order via recharge and hands it to the Alipay or
 * WeChat helper. When the external payment ends (Alipay subscriber or WeChat bus event),
 * payByBeanAfterAli reloads the wallet and charges the package only if the balance now covers its
 * price.
 */
package com.selberix.activity.sms;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.SMSChargeQuickAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.callback.StringPredicate;
import com.selberix.fspackage.R;
import com.selberix.helper.AlipayHelper;
import com.selberix.helper.BusEvent;
import com.selberix.helper.RxBus;
import com.selberix.helper.WxPayHelper;
import com.selberix.model.SmSChargeModel;
import com.selberix.model.WalletInfoModel;
import com.selberix.model.WxPayModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.Md5Util;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.view.PaymentPopupWindow;
import com.selberix.view.SpacingItemDecoration2;
import com.selberix.wallet.WalletPresenter;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SMSChargeActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Presenter shared by every step: it supplies the package rows given to the adapter, the
     * charge explanation, and the last loaded wallet info that each callback reads through
     * getWalletInfo2.
     */
    WalletPresenter mViewModel = new WalletPresenter();
    SMSChargeQuickAdapter quickAdapter;
    /**
     * Package category read from the launching intent's "typeno" extra, 0 when the extra is
     * absent, and passed to loadRechargeTemplate.
     */
    private int typeno;
    TextView tvSmsIntroduce, tvTips;
    View footerView;
    /**
     * Last tapped package, kept in a field because the WeChat success event carries no item and
     * must still know what to charge; cleared in onDestroy.
     */
    SmSChargeModel.RowsBean bean;
    /**
     * Kept so the confirm listener can read the selected pay type from the built popup and
     * payMoney can dismiss it after a successful charge.
     */
    PaymentPopupWindow.PaymentBuilder builder;
    /**
     * Invoked once a wallet reload has finished on the main thread, so balance checks use freshly
     * loaded figures rather than the cached ones.
     */
    interface WalletLoadedCallback {
        void onWalletLoaded();
    }
    @Override
    protected void busEventHandler(BusEvent event) {
        super.busEventHandler(event);
        // WeChat results arrive as a bus event rather than through a subscriber, so the pending
        // package in bean is charged from here once the top-up has succeeded.
        if (event.getType() == BusEvent.EventType.WX_PAY_SUCCWSS){
            DebugLog.logError("微信支付成功!");
            if (bean != null) {
                payByBeanAfterAli(bean);
            }
        }else if(event.getType() == BusEvent.EventType.SET_PSW_SUCCESS){
            // After a payment password is set, the cached wallet info is marked as having one
            // without reloading it from the server.
            WalletInfoModel walletInfoModel = mViewModel.getWalletInfo2();
            if (walletInfoModel != null) {
                walletInfoModel.setIssetedpwd(1);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads run on every resume, not only at creation, so the balance and package list
        // are refreshed each time the screen comes back.
        loadWalletInfo();
        loadData();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smscharge);
        ButterKnife.bind(this);
        initToolBar();
        configureRxBus();
        initData();
        // initList must run before initEvent, because initEvent sets the click listener on
        // quickAdapter, which initList creates.
        initList();
        initEvent();
    }

    private void initData() {
        typeno = getIntent().getIntExtra("typeno", 0);
    }

    private void initEvent() {
        quickAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter puts each row on its clicked view as the tag; the row is saved to
                // bean so the later WeChat callback can find it.
                bean = (SmSChargeModel.RowsBean) v.getTag();
                if (bean.getIsallow() == 1) {
                    // 1 可以充值
                    cliclPayByBean(bean);
                } else {//0 不允许充值
                    ToastUtil.showToast("该项优惠套餐有充值次数限制,您已经充值过了哦~");
                }
            }
        });
    }
    /**
     * Finishes a purchase after an external top-up: reloads the wallet, then charges the package
     * only when balance minus price is above -0.000001. Example: balance 9.9999999 and price 10.0
     * give -0.0000001, which passes; balance 9.99 gives -0.01, and nothing is charged.
     */
    private void payByBeanAfterAli(SmSChargeModel.RowsBean bean) {
        final double useSMS = bean.getPrice();
        loadWalletInfo(new WalletLoadedCallback() {
            @Override
            public void onWalletLoaded() {
                WalletInfoModel infoModel = mViewModel.getWalletInfo2();
                double walletBalance = infoModel.getRmb();
                double betweenMoney = walletBalance - useSMS;
                if (bean.getIsallow() == 1) {
                    // 1 可以充值
                    // tolerate floating-point rounding
                    if (betweenMoney > -0.000001) {
                        payMoney(bean.getId());
                    }
                }
            }
        });
    }
    /**
     * Reloads the wallet first so the popup is built from the current balance, and opens it only
     * if the package is still allowed.
     */
    private void cliclPayByBean( SmSChargeModel.RowsBean bean) {
        final double useSMS = bean.getPrice();

        loadWalletInfo(new WalletLoadedCallback() {
            @Override
            public void onWalletLoaded() {
                WalletInfoModel infoModel = mViewModel.getWalletInfo2();
                double walletBalance = infoModel.getRmb();
                if (bean.getIsallow() == 1) {
                    // 1 可以充值
                    clickToPay(walletBalance, useSMS, bean, infoModel);
                }
            }
        });

    }

    /**
     * Builds the payment popup and shows it against the grid. The confirm button pays the
     * shortfall amount - walletBalance through a third party, and the password listener pays from
     * the wallet. Example: price 30 and balance 12 request a top-up of 18.
     */
    private void clickToPay( double walletBalance,double amount, SmSChargeModel.RowsBean bean,WalletInfoModel infoModel) {

         builder = new PaymentPopupWindow.PaymentBuilder(this);
        builder.setConfirmText("确定").setBalance(amount).setWalletInfo(infoModel).setAmount(walletBalance).setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewModel.getWalletInfo2() == null) {
                    return;
                }
                // A type of 0 does nothing; any other value goes to clickThirdPay, which accepts
                // only 1 and 2.
                int type = builder.getPopup().getSelectedPayType();
                if (type != 0) {
                    clickThirdPay(type, amount - walletBalance,bean);
                }
            }
        }
        ).setPasswordListener(new StringPredicate() {
            @Override
            public boolean test(String psw) {
                // Only the md5Half digest of the typed password is sent for checking.
                String md5 = Md5Util.md5Half(psw);
                mViewModel.checkPassword(md5)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                // The check emits a Boolean; true charges the package from the
                                // wallet through payMoney, false shows a toast.
                                boolean ret = (boolean) o;
                                if (ret) {
                                    payMoney(bean.getId());
                                } else {
                                    ToastUtil.showToast("密码错误");
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
                // Returns false at once; the real outcome is handled asynchronously in the
                // subscriber above, not through this return value.
                return false;
            }
        }).create().togglePopup(recyclerView);
    }

    /**
     * Asks the server for a top-up order of amount min with pay type 1 or 2, then hands the
     * returned string to payByWxOrAlipay. min is sent in Double's string form, so 18 becomes
     * "18.0".
     */
    private void clickThirdPay(int type, double min,final  SmSChargeModel.RowsBean bean) {
        // Any type outside 1 to 2 shows an alert and returns before a request is made.
        if (type < 1 || type > 2) {//不是支付宝和微信
            showErrorAlert("请先选择充值方式");
            return;
        }
        DebugLog.logWithTag("充值金额",""+min);
        mViewModel.recharge(""+min, "" + type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        payByWxOrAlipay(type, (String) o,bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
    /**
     * Type 2 runs Alipay with the order string and continues with payByBeanAfterAli on success.
     * Any other type, here 1, parses the string as JSON into WxPayModel and starts WeChat, whose
     * result comes back later as the WX_PAY_SUCCWSS bus event.
     */
    private void payByWxOrAlipay(int type, String params,final SmSChargeModel.RowsBean bean) {
        if (type == 2) {//支付宝
            AlipayHelper.INSTANCE.pay(this, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            payByBeanAfterAli(bean);
                        }
                    },new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            showErrorAlert(throwable.getLocalizedMessage());

                        }
                    });
        } else {
            Gson gson = new Gson();
            WxPayModel wxPayModel = gson.fromJson(params, WxPayModel.class);
            WxPayHelper.INSTANCE.pay(wxPayModel);
        }
    }

    /**
     * Charges package id from the wallet. On success it posts SUCCED_RECHARGE on the bus,
     * dismisses the popup if one was built, shows a toast and finishes the screen 1800 ms later.
     * On failure it shows the server's message.
     */
    private void payMoney(String id) {

        mViewModel.rechargeByCode(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        RxBus.getInstance().post(new BusEvent(BusEvent.EventType.SUCCED_RECHARGE, null));
                        if (builder != null) {
                            builder.dismissPopup();
                        }
                        ToastUtil.showToast("充值成功了");
                        AppResourceUtils.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissAlert();
                                finish();
                            }
                        }, 1800);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showErrorAlert(throwable.getMessage());
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                    }
                });

    }

    /**
     * The footer is inflated without a parent and holds tvSmsIntroduce, which loadData fills with
     * the server's explanation HTML; tvTips belongs to the activity layout instead.
     */
    private void initList() {
        footerView = getLayoutInflater().inflate(R.layout.footer_sms_charger,null);
        tvSmsIntroduce = (TextView) footerView.findViewById(R.id.tvSmsIntroduce);

        quickAdapter = new SMSChargeQuickAdapter(mViewModel.getRows());
        quickAdapter.addFooterView(footerView);

        tvTips = (TextView) findViewById(R.id.tv_tips);

        // Two columns, with spacing taken from the paddingLeft2 dimension and cast to whole
        // pixels, so 7.5 becomes 7.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        float dp3 = getResources().getDimension(R.dimen.paddingLeft2);
        recyclerView.addItemDecoration(new SpacingItemDecoration2((int) dp3));
        recyclerView.setAdapter(quickAdapter);
    }

    /**
     * Shows the formatted balance in green through HTML; does nothing while tvTips is null.
     */
    private void setTipBalance(double balance) {
        if (tvTips != null) {
            String balanceStr = StringUtils2.formatMoney(balance);
            String text = "您的小豆钱包当前余额是: <a><font color=#58ad3b>" + balanceStr + "元 </font></a>";
            tvTips.setText(Html.fromHtml(text));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the pending package means a WeChat success event handled after this point
        // starts no purchase.
        bean = null;
    }

    private void loadData() {
        // Loads the packages for typeno. On success it fills the footer explanation and redraws
        // the grid, on error it shows the message, and on completion it dismisses any alert.
        mViewModel.loadRechargeTemplate(typeno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        tvSmsIntroduce.setText(Html.fromHtml(mViewModel.getCharge().getParam().getExplain()));
                        quickAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showErrorAlert(throwable.getMessage());
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        dismissAlert();
                    }
                });
    }
    /**
     * Refreshes only the balance tip; the overload below is used when a purchase step needs the
     * balance.
     */
    private void loadWalletInfo() {
        mViewModel.loadWalletInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        setTipBalance(mViewModel.getWalletInfo2().getRmb());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
    /**
     * Same reload, but runs the callback on the main thread after the tip is updated. If the load
     * fails, the callback is not called and the purchase flow stops there.
     */
    private void loadWalletInfo(final WalletLoadedCallback walletLoadedCallback) {
        mViewModel.loadWalletInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        setTipBalance(mViewModel.getWalletInfo2().getRmb());
                        if (walletLoadedCallback != null) {
                            walletLoadedCallback.onWalletLoaded();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Shows the title and back arrow of the base activity's toolbar; tapping back finishes the
     * screen.
     */
    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("短信充值");
        toorbar_back.setVisibility(View.VISIBLE);
        RxView.clicks(toorbar_back).subscribe(aVoid -> finish());
    }
}
