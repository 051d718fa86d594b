package com.selberix.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.activity.wallet.VerifityPhoneActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.AlipayHelper;
import com.selberix.helper.BusEvent;
import com.selberix.helper.ProgressHelper;
import com.selberix.helper.RxBus;
import com.selberix.helper.WxPayHelper;
import com.selberix.model.ResultBean;
import com.selberix.model.UserModel;
import com.selberix.model.WxPayModel;
import com.selberix.service2.DataRepository;
import com.selberix.utils.DebugLog;
import com.selberix.utils.Md5Util;
import com.selberix.utils.SharedPrefs;
import com.selberix.utils.SignParams;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.view.ConfirmDialog;
import com.selberix.wallet.WalletPresenter;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebBackForwardList;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QQWebViewActivity extends AppCompatActivity {


    /**
     * Extra key in a result intent. For request code 10, a value of 1 means the purchase succeeded
     * and the payment page is reloaded.
     */
    public static final String SUCCEFF = "SUCCEFF";
    @BindView(R.id.webview)
    com.tencent.smtt.sdk.WebView mWebview;

    /**
     * Raw address from the intent. login() turns it into the URL that is actually loaded.
     */
    private String activitiesUrl;


    private int errorCount;
    protected RxBus rxBus;
    /**
     * Bus subscription created in configureRxBus. onDestroy unsubscribes it so events stop
     * reaching a finished activity.
     */
    protected Subscription subscription;
    WalletPresenter mViewModel;
    /**
     * Read from the "isWallet" extra. It controls wallet loading in onResume and history-based
     * back navigation in onBackPressed.
     */
    private boolean isWallet = false;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with RESULT_OK is handled, and other results are ignored. SUCCEFF
        // defaults to 0, so a missing extra does not reload the page.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            int succeff = data.getIntExtra(SUCCEFF, 0);
            if (succeff == 1) {
                //购买成功之后, 刷新支付url
                mWebview.loadUrl("https://store.example/view/store_payment.html?app=true&sourceType=1");
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A fresh presenter is built on every resume. Wallet state, such as the password flag, is
        // therefore re-read after returning from another screen like VerifityPhoneActivity.
        if (isWallet) {
            mViewModel = new WalletPresenter();
            // The load runs on the io scheduler and reports on the main thread. Errors are
            // swallowed, so a failed load leaves isWalletLoaded false and pay links then show an
            // error.
            mViewModel.loadWalletInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(result -> {
                        DebugLog.logError("加载完成: isget:  " + mViewModel.isWalletLoaded());
                    }, error -> {
                    });
        }
    }



    /**
     * Only WX_PAY_SUCCWSS events are handled. Their data is cast to String and used as the success
     * message before the payment page reloads; all other event types are ignored.
     */
    protected void busEventHandler(BusEvent event) {

        if (event.getType() == BusEvent.EventType.WX_PAY_SUCCWSS) {
            String data = (String) event.getData();
            aliPayOrWeiPaySucced(data);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (mWebview != null) {
            mWebview.destroy();
        }
    }

    private String getCurrentUrl() {
        return mWebview.getUrl();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Theme, transition and window feature are set before setContentView, because
        // requestWindowFeature has to be called before content is added.
        setTheme(R.style.VideoWebViewStyle);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        setContentView(R.layout.qqwebviewlayout);
        ButterKnife.bind(this);
        errorCount = 0;
        // The caller must supply "activitiesUrl", because login() calls methods on it directly.
        activitiesUrl = getIntent().getExtras().getString("activitiesUrl");
        isWallet = getIntent().getBooleanExtra("isWallet", false);

        rxBus = RxBus.getInstance();
        // The bus is subscribed before the page loads, so a payment success event from a later pay
        // link is not missed.
        configureRxBus();

        //Webview设置
        com.tencent.smtt.sdk.WebSettings webSettings = mWebview.getSettings();

        webSettings.setAllowFileAccess(true);
        // 设置布局算法
        webSettings.setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm
                .NARROW_COLUMNS);
        webSettings.setSupportZoom(true);

        // 禁用放缩
        webSettings.setBuiltInZoomControls(false);

        // 使用localStorage则必须打开
        webSettings.setDomStorageEnabled(true);

        webSettings.setJavaScriptEnabled(true);
        // 排版适应屏幕
        webSettings.setUseWideViewPort(true);

        // WebView是否支持多个窗口。
        webSettings.setSupportMultipleWindows(true);

        webSettings.setLoadWithOverviewMode(true);
        // 设置缓存
        webSettings.setAppCacheEnabled(true);

        webSettings.setDatabaseEnabled(true);

        webSettings.setGeolocationEnabled(true);

        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // 设置Application Caches 缓存目录

        webSettings.setAppCachePath(getDir("appcache", 0)
                .getPath());
        // 设置数据库缓存路径
        webSettings.setDatabasePath(getDir("databases", 0)
                .getPath());
        // 设置地理定位缓存路径
        webSettings.setGeolocationDatabasePath(getDir("geolocation", 0)
                .getPath());

        //设置插件
        webSettings.setPluginState(com.tencent.smtt.sdk.WebSettings.PluginState.ON_DEMAND);

        // 设置渲染级别
        webSettings.setRenderPriority(com.tencent.smtt.sdk.WebSettings.RenderPriority.HIGH);

        mWebview.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String s) {
                if (StringUtils2.isEqual(s, "jxb://exit")) {
                    finish();
                    return true;
                } else if (s.startsWith("jxb://pay?")) {
                    DebugLog.logError("url: "+s);
                    ResultBean bean = null;
                    try {
                         // If the link cannot be parsed, an alert with the exception text is shown
                         // and the link is consumed without paying.
                         bean = new ResultBean().parseResultBean(s);
                    }catch (Exception e){
                        e.printStackTrace();
                        showErrorAlert("网络异常,无法获取数据."+e.toString());
                        return true;
                    }

                    DebugLog.logError("bean: "+new Gson().toJson(bean));
                    // Paying needs three things: a presenter, a loaded wallet and a set password.
                    // checkPwdIsSeted shows a setup dialog when no password is set, and the
                    // payment is then skipped.
                    if (mViewModel != null && mViewModel.isWalletLoaded()) {
                        boolean isSeted = checkPwdIsSeted();
                        if (isSeted) {
                            clickPay(bean);
                        }
                    } else {
                        showErrorAlert("网络异常,无法获取数据.");
                    }
                    return true;
                } else if (s.startsWith("jxb://toast?")) {
                    ToastUtil.showToast(s);
                    return true;
                }

                // Loading inside this WebView keeps the navigation history that onBackPressed
                // walks through.
                webView.loadUrl(s);
                return true;
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
                super.onPageFinished(webView, url);
                // The view is only made visible while the first history entry (index 0) is
                // current; later pages leave visibility as it is.
                if (mWebview.copyBackForwardList().getCurrentIndex() == 0) {
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String url,
                                      Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                if (mWebview.copyBackForwardList().getCurrentIndex() == 0) {
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                int currentIndex = mWebview.copyBackForwardList().getCurrentIndex();
            }
        });
        try {
            // If the encoding fails, the exception is only printed and no page is loaded.
            login();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }


    protected void configureRxBus() {
        // Every BusEvent posted on the shared RxBus is forwarded to busEventHandler until
        // onDestroy unsubscribes.
        subscription = rxBus.toObservable(BusEvent.class).subscribe(event -> {
            busEventHandler(event);
        });
    }


    private void clickPay(ResultBean bean) {

        // Only pay types 1 and 2 are accepted. The amount must then be above zero, so a money
        // value of 0.00 stops here with an alert.
        if (bean.getPayType() >= 1 && bean.getPayType() <= 2) {


            if (bean.getMoney() <= 0.00) {
                showErrorAlert("请输入充值金额");
                return;
            }


            DebugLog.logWithTag("充值金额", bean.getMoney() + "");
            double doubleValue = bean.getMoney();
            // Amount and type are passed as strings built by concatenation; for example, 50.0 and
            // type 1 become "50.0" and "1". The result is cast to String and used as the payment
            // order payload, and errors are ignored.
            mViewModel.recharge(doubleValue + "", bean.getPayType() + "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(result -> payByWxOrAlipay(bean, (String) result), error -> {
                    });


        } else {
            showErrorAlert("请先选择充值方式");
        }
    }

    private void payByWxOrAlipay(ResultBean bean, String result) {

        // Type 2 passes the order string straight to AlipayHelper. Any other type (only 1 reaches
        // here) parses it as JSON into WxPayModel, and completion then comes back through the bus
        // event.
        if (bean.getPayType() == 2) {
            AlipayHelper.INSTANCE
                    .pay(this, result)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(result1 -> {
                        aliPayOrWeiPaySucced((String) result1);
                    }, error -> {
                        showErrorAlert(error.getLocalizedMessage());
                    });

        } else {
            WxPayModel wxPayModel = new Gson().fromJson(result, WxPayModel.class);

            WxPayHelper.INSTANCE
                    .pay(wxPayModel);

        }
    }

    private void aliPayOrWeiPaySucced(String result1) {
        showSuccessAlert(result1);
        mWebview.loadUrl("https://store.example/view/store_payment.html?app=true&sourceType=1");
    }


    protected void showSuccessAlert(String message) {
        ProgressHelper.showSuccess(this, message);

    }


    /**
     * Returns the presenter's password flag. When the flag is false it also shows a dialog whose
     * positive button opens VerifityPhoneActivity.
     */
    public boolean checkPwdIsSeted() {
        DebugLog.logError("钱包的信息: ");
        DebugLog.logDebug(new Gson().toJson(mViewModel.loadWalletInfo()));
        DebugLog.logError("是否需要密码: " +
                mViewModel.isPasswordSet());
        if (!mViewModel.isPasswordSet()) {
            new ConfirmDialog.Builder(this, "系统提醒", "为了您的账号安全，请先设置钱包交易密码？", "马上设置", "").setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        Intent intent = new Intent(QQWebViewActivity.this, VerifityPhoneActivity.class);
                        startActivity(intent);
                    }
                }
            }).setNegativeListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();

        }

        return mViewModel.isPasswordSet();
    }


    public void showErrorAlert(String message) {
        ProgressHelper.showError(this, message);
    }


    /**
     * Builds the start URL from the stored user, the stored password hashed with md5Half, and a
     * SignParams instance's sign, appKey and ts. It then normalises and loads the URL.
     */
    private void login() throws UnsupportedEncodingException {

        UserModel loginUser = DataRepository.INSTANCE.getLoginUser();
        String userid = loginUser.getUserid();
        int usertype = loginUser.getUsertype();

        String phone = loginUser.getPhone();
        String logincode = loginUser.getLogincode();
        String orignalPWD = SharedPrefs.getInstance().getString("com.selberix.jxb.password", "");

        String pwd = Md5Util.md5Half(orignalPWD);

        SignParams signParams = new SignParams();
        String sign = signParams.sign;
        String appKey = signParams.appKey;
        String ts = signParams.ts;
        String hasPar = "?";

        if (activitiesUrl.contains("?") && !activitiesUrl.endsWith("&")) {
            hasPar = "&";
        }
        // 登录参数只随 https 地址发出，其他地址按原样打开
        String url = !activitiesUrl.startsWith("https://") ? activitiesUrl : activitiesUrl + hasPar + "logincode=" + logincode + "&userid=" + userid + "&usertype=" + usertype + "&sourceType=1" + "&phone=" + phone+"&password="+pwd+"&appkey="+appKey+"&sign="+sign+"&timestamp="+ts;

        try {
            // The multi-argument URI constructor quotes characters that are illegal in a URI, such
            // as spaces in the path or query. The encoded form is what gets loaded; on a parse
            // failure nothing is loaded.
            URL url2 = new URL(url);
            URI uri = new URI(url2
                    .getProtocol(), url2.getUserInfo(), url2.getHost(), url2.getPort(), url2.getPath(), url2.getQuery(), url2.getRef());
            url2 = uri.toURL();
            mWebview.loadUrl(String.valueOf(url2));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // In wallet mode, back steps through WebView history and closes only at the first entry
        // (index 0). Otherwise the default behaviour closes the screen whatever the history.
        if (isWallet) {
            WebBackForwardList webBackForwardList = mWebview
                    .copyBackForwardList();
            DebugLog.logError("点击返回: " + webBackForwardList.getCurrentIndex());
            if (webBackForwardList.getCurrentIndex() == 0) {
                finish();
            } else {
                mWebview.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }
}
