package com.selberix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.JXBShareSDKBean;

import com.selberix.activity.wallet.XDWalletActivity;
import com.selberix.base.BaseActivity;
import com.selberix.service2.DataRepository;
import com.selberix.fspackage.R;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.helper.ShareHelper2;
import com.selberix.model.ResultBean;
import com.selberix.model.UserModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.PageTipsUtil;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.wallet.WalletPresenter;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;

public class ActivitiesDetailActivity extends BaseActivity {


    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_title)
    TextView tvEmptyTitle;
    @BindView(R.id.btn_empty_sure)
    TextView btnEmptySure;
    @BindView(R.id.emptyRoot)
    RelativeLayout emptyRoot;
    private PageTipsUtil pageTisUtil;
    @BindView(R.id.activities_webview)
    WebView webView;
    private String activitiesUrl;
    private String intentTitle;
    private boolean isShowShared = true;
    private String zoneid = "";
    private boolean isTeacher;
    /**
     * Read from the isWallet extra; it turns on the wallet info fetch in loadata and the
     * history-based Back handling in onBackPressed.
     */
    private boolean isWallet = false;
    WalletPresenter mViewModel;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with RESULT_OK is handled, and the store payment page loads only
        // when the returned SUCCEFF extra is 1; a missing extra reads as 0 and does nothing.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            int success = data.getIntExtra("SUCCEFF", 0);
            if (success == 1) {
                webView.loadUrl("https://store.example/view/store_payment.html?app=true&sourceType=1");
            }
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme and window feature are set before setContentView, as the platform requires
        // requestWindowFeature to come before content is added.
        setTheme(R.style.VideoWebViewStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.actvivity_activities_detail);
        ButterKnife.bind(this);
        // initData has to come first: initToolBar reads intentTitle and isShowShared, loadata
        // reads isWallet, and login reads activitiesUrl.
        initData();
        initView();
        loadata();
    }

    private void loadata() {
        if (isWallet) {
            mViewModel = new WalletPresenter();
            // Subscribes on an io thread and observes on the main thread; both the result and any
            // error are dropped here, so in this class the call only starts the fetch.
            mViewModel.loadWalletInfo()
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(a -> {

                    }, e -> {
                    });
        }
        try {
            // The first page load happens inside login, so if login fails the loading placeholder
            // keeps showing.
            login();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        initToolBar();

        // The placeholder starts as a loading animation; the WebViewClient below stops it and then
        // either hides the placeholder or switches it to an error icon.
        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
        pageTisUtil.setResource(R.anim.loading);
        tvEmptyTitle.setText(R.string.prompt_loading);
        pageTisUtil.startAnimation();

        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);

        xwebchromeclient = new CustomWebChromeClient();
        webView.setWebChromeClient(xwebchromeclient);
        webView.setWebViewClient(new WebViewClient() {
            // Set on the first error and never cleared in this client, so every later
            // onPageFinished leaves the placeholder shown and does not reveal the WebView.
            private boolean loadFailed;

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                pageTisUtil.stopAnimation();
                if (loadFailed) {
                    return;
                }
                emptyRoot.setVisibility(View.GONE);
                ActivitiesDetailActivity.this.webView.setVisibility(View.VISIBLE);
                // Replaces the Intent title with the page's title, so the toolbar share button
                // uses the page title once a page has finished; the toolbar text itself is not
                // changed.
                intentTitle = webView.getTitle();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                loadFailed = true;
                pageTisUtil.stopAnimation();
                pageTisUtil.setResource(R.mipmap.ic_prompt_crazy);
                // Shows the numeric error code as text; for example, code -2 appears as -2.
                tvEmptyTitle.setText(errorCode + "");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                DebugLog.logWithTag("加载地址", url);
                // The query after freshreply? is not read; only isTeacher and zoneid are passed
                // on.
                if (url.startsWith("jxb://freshreply?")) {
                    Intent intent = new Intent(ActivitiesDetailActivity.this, FreshReplyDetailActivity.class);
                    intent.putExtra("isTeacher", isTeacher);
                    intent.putExtra("zoneid", zoneid);
                    startActivity(intent);
                    return true;
                }

                if(url.startsWith("jxb://pay?")){
                    ToastUtil.showToast("进入: "+url);
                    DebugLog.logError("url: "+url);
                    ResultBean bean = null;
                    try {
                        // A parse failure shows an error alert and consumes the URL; a null bean
                        // skips the recharge without any message.
                        bean = new ResultBean().parseResultBean(url);

                    } catch (Exception e) {
                        e.printStackTrace();
                        showErrorAlert("网络异常,无法获取数据."+e.toString());
                        return true;
                    }
                    DebugLog.logError("bean: "+new Gson().toJson(bean));
                    XDWalletActivity.WalletHelper helper = new XDWalletActivity.WalletHelper(ActivitiesDetailActivity.this,mViewModel);
                    if(bean != null) {
                        try {
                            helper.startRechargeWithOrder(bean);
                        } catch (Exception e) {
                            showErrorAlert("网络异常,无法获取数据");
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
                //退出
                if (StringUtils2.isSame(url,"jxb://exit"))
                {
                    finish();
                    return true;
                }
                // Addresses with the alipays: prefix are consumed, so the WebView neither loads
                // nor renders them.
                if (url.startsWith("alipays:")) {
                    return true;
                }

                if (url.startsWith("jxb://share")) {
                    String[] share = url.split("\\+");
                    if (share.length >= 3) {
                        String sb_url = share[1];
                        String sb_title = share[2];
                        JXBShareSDKBean shareBean = new JXBShareSDKBean();
                        shareBean.setContentStr("");
                        shareBean.setTitle(sb_title);
                        shareBean.setSiteUrl(sb_url);
                        shareBean.setImgUrl("http://files.example/logo.jpg");

                        ShareHelper2.showActivityShareDialog(ActivitiesDetailActivity.this, shareBean, webView, true, false);
                    }
                    return true;
                }
                // Any other address is loaded in place, which keeps navigation inside this
                // WebView.
                webView.loadUrl(url);
                return true;
            }

        });
    }

    private void initData() {
        isShowShared = getIntent().getBooleanExtra("isShowShared", true);
        // The launching Intent must carry extras and a non-null activitiesUrl, because getExtras
        // is dereferenced here and login calls contains on the URL.
        activitiesUrl = getIntent().getExtras().getString("activitiesUrl");
        intentTitle = getIntent().getExtras().getString("intentTitle");
        isWallet = getIntent().getBooleanExtra("isWallet", false);
        isTeacher = getIntent().getBooleanExtra("isTeacher", false);
    }

    /**
     * 将userid和usertype加入到url后面自动跳转
     */
    private void login() throws UnsupportedEncodingException {
        UserModel userModel = DataRepository.INSTANCE.getLoginUser();
        String userid = userModel.getUserid();
        int usertype = userModel.getUsertype();

        // Example: page becomes page?userid=42&usertype=1&devicetype=android, while page?a=1
        // becomes page?a=1&userid=42&usertype=1&devicetype=android.
        String separator = "";
        if (activitiesUrl.contains("?")) {
            separator = "&";
        } else {
            separator = "?";
        }
        String mUrl = activitiesUrl + separator + "userid=" + userid + "&usertype=" + usertype + "&devicetype=android";
        try {
            URL url = new URL(mUrl);
            // Rebuilding the address through the multi-argument URI constructor percent-quotes
            // characters that are illegal in a URI, such as spaces; a malformed address is only
            // logged, and nothing loads.
            URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
            url = uri.toURL();
            webView.loadUrl(String.valueOf(url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("活动详情");
        // The fixed title is a default, and a non-empty intentTitle extra overrides it.
        if (!TextUtils.isEmpty(intentTitle)) toolbarTitle.setText(intentTitle);
        toorbar_back.setVisibility(View.VISIBLE);
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back)
                .subscribe(v -> {
                    finish();
                });
        if (isShowShared) {
            operateImg.setVisibility(View.VISIBLE);
        } else {
            operateImg.setVisibility(View.GONE);
        }
        operateImg.setImageResource(R.mipmap.ic_binding_share);
        com.jakewharton.rxbinding.view.RxView.clicks(operateImg)
                .subscribe(v -> {
                    // Shares the original activitiesUrl without the appended user parameters,
                    // together with the current intentTitle, which onPageFinished may have
                    // replaced.
                    String sb_url = activitiesUrl;
                    String sb_title = intentTitle;
                    JXBShareSDKBean shareBean = new JXBShareSDKBean();
                    shareBean.setContentStr("");
                    shareBean.setTitle(sb_title);
                    shareBean.setSiteUrl(sb_url);
                    shareBean.setImgUrl("http://files.example/logo.jpg");
                    ShareHelper2.showActivityShareDialog(ActivitiesDetailActivity.this, shareBean, webView, true, false);
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(pageTisUtil != null)
        pageTisUtil.stopAnimation();
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is paused and resumed together with the activity, so page processing follows
        // the screen's lifecycle.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();

        //注册统计
        HashMap<String, String> map = new HashMap<String, String>();
        // Logs a visit event keyed by the Intent URL on every resume, so each return to the screen
        // counts again.
        map.put("url", activitiesUrl);
        AnalyticsHelper.onEventValue(this, "activity_visitor_url", map, 1);
    }

    /**
     * True while a full-screen view supplied by the page is held in xCustomView.
     */
    public boolean inCustomView() {
        return (xCustomView != null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This callback fires only for changes the manifest lets the activity handle itself, and
        // each such change runs dismissADView.
        dismissADView();
    }

    /**
     * Walks a fixed path in the window's view tree: decor child 1, then its child 1, then, for
     * each child whose class name is a substring of the constant below, that child's child 0 and
     * then child 2. That last view is hidden and made unclickable, and so is its own first child.
     * Each step returns or skips as soon as an expected child or ViewGroup is missing, so a
     * different layout is left untouched.
     */
    private void dismissADView() {
        View videoView = null;
        if (getWindow() == null || getWindow().getDecorView() == null) {
            return;
        }
        if (getWindow().getDecorView() instanceof ViewGroup) {
            if (((ViewGroup) getWindow().getDecorView()).getChildCount() <= 1) {
                return;
            }
            videoView = ((ViewGroup) getWindow().getDecorView()).getChildAt(1);
            if (null != videoView && (videoView instanceof ViewGroup)) {
                if (((ViewGroup) videoView).getChildCount() <= 1) {
                    return;
                }
                videoView = ((ViewGroup) videoView).getChildAt(1);
                if (null != videoView && (videoView instanceof ViewGroup)) {
                    if (((ViewGroup) videoView).getChildCount() <= 0) {
                        return;
                    }

                    ViewGroup parent = (ViewGroup) videoView;
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        // The test is whether the child's class name occurs inside the constant
                        // string, not the other way round.
                        if ("com.tencent.mtt.video.internal.player.ui.a.a".contains(parent.getChildAt(i).getClass().getName())) {
                            View childView = parent.getChildAt(i);
                            if ((null != childView) && (childView instanceof ViewGroup)) {
                                if (((ViewGroup) childView).getChildCount() <= 0) {
                                    continue;
                                }
                                childView = ((ViewGroup) childView).getChildAt(0);
                                if ((null != childView) && (childView instanceof ViewGroup)) {
                                    if (((ViewGroup) childView).getChildCount() <= 2) {
                                        continue;
                                    }
                                    childView = ((ViewGroup) childView).getChildAt(2);
                                    if (null != childView) {
                                        childView.setVisibility(View.GONE);
                                        childView.setOnClickListener(null);

                                        if (childView instanceof ViewGroup) {
                                            ViewGroup group = (ViewGroup) childView;
                                            if (group.getChildCount() > 0) {
                                                group.getChildAt(0).setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Keeps at most one custom view from the page at a time, in the activity's xCustomView and
     * xCustomViewCallback fields; onHideCustomView clears them so that the next request is
     * accepted.
     */
    public class CustomWebChromeClient extends WebChromeClient {

        private View loadingView;

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            DebugLog.logWithTag("myWebChromeClient", "onShowCustomView" + view.getClass().getName());

            // The WebView is hidden before the check below, so it becomes invisible in both
            // outcomes and stays that way until onHideCustomView makes it visible again.
            webView.setVisibility(View.INVISIBLE);

            // if a view already exists then immediately terminate the new one
            if (inCustomView()) {
                customViewCallback.onCustomViewHidden();
                return;
            }


            xCustomView = view;
            xCustomViewCallback = customViewCallback;
        }

        @Override
        public void onHideCustomView() {
            if (inCustomView()) {
                xCustomView.setVisibility(View.GONE);
                xCustomView = null;
                xCustomViewCallback.onCustomViewHidden();

                webView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public View getVideoLoadingProgressView() {
            DebugLog.logWithTag("myWebChromeClient", "getVideoLoadingProgressView");
            // Inflated on the first call and reused for every later one.
            if (loadingView == null) {
                loadingView = LayoutInflater.from(ActivitiesDetailActivity.this).inflate(R.layout.video_loading_progress, null);
            }
            return loadingView;
        }
    }

    private View xCustomView;
    private IX5WebChromeClient.CustomViewCallback xCustomViewCallback;
    private CustomWebChromeClient xwebchromeclient;

    @Override
    public void onBackPressed() {
        // In wallet mode, Back steps through page history: with three visited pages the current
        // index is 2, so Back goes to the previous page, and at index 0 Back closes the screen.
        // Outside wallet mode the inherited Back handling runs.
        if(isWallet){
            WebBackForwardList list = webView.copyBackForwardList();
            //如果已可以返回
            DebugLog.logError("点击返回: "+list.getCurrentIndex());
            if(list.getCurrentIndex()>0){
                webView.goBack();
                return;
            }else{
                finish();
                return;
            }
        }
        super.onBackPressed();
    }

}
