package com.selberix.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.service2.DataRepository;
import com.selberix.utils.DebugLog;
import com.selberix.utils.Md5Util;
import com.selberix.utils.PageTipsUtil;
import com.selberix.utils.SharedPrefs;
import com.selberix.utils.StringUtils2;

public class IntegarlActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_title)
    TextView tvEmptyTitle;
    @BindView(R.id.btn_empty_sure)
    TextView btnEmptySure;
    @BindView(R.id.empty_root)
    RelativeLayout emptyRoot;

    private PageTipsUtil pageTisUtil;

    /**
     * Counts score_error.html hits since onCreate; it is never reset, so the retry limit covers
     * the whole lifetime of the screen.
     */
    private int errorCount;

    /**
     * Set only by main-frame errors and cleared by each login, so a later successful retry can
     * still reveal the page.
     */
    private boolean loadError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integarl);
        ButterKnife.bind(this);

        initToolBar();
        errorCount = 0;
        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
        pageTisUtil.setImage(R.anim.loading);
        tvEmptyTitle.setText(R.string.prompt_loading);
        pageTisUtil.startAnimation();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Replaces the fixed toolbar title with the page's own title once the page reports
                // one.
                toolbarTitle.setText(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageTisUtil.stopAnimation();
                // After a main-frame error the page stays hidden behind the error cover, even
                // though loading has finished.
                if (loadError) {
                    return;
                }
                emptyRoot.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (StringUtils2.isEqual(url, "jxb://exit")) {
                    finish();
                    return true;
                }
                // Returning false lets the WebView load the link itself, while true means the link
                // was handled here.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    DebugLog.logWithTag("积分错误url = ", url);
                    // The count goes from 1 to 4 on the first four error pages, and each of those
                    // triggers a fresh login; from the fifth on, the link is swallowed without
                    // loading anything.
                    if (url.endsWith("score_error.html")) {
                        errorCount++;
                        if (errorCount < 5) {
                            login();
                            return true;
                        } else
                            return true;
                    }
                    return false;
                } else {
                    return false;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Subresource failures do not set loadError, but they still swap in the error icon
                // and text below.
                if (request.isForMainFrame()) {
                    loadError = true;
                }
                pageTisUtil.stopAnimation();
                pageTisUtil.setImage(R.mipmap.ic_prompt_crazy);
                tvEmptyTitle.setText(error.getDescription());
            }
        });
        login();

    }

    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("我的积分");
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back)
                .subscribe(v -> {
                    clickBack();
                });

    }

    private void clickBack() {
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        System.out.println("回退");
        // Index 0 is the first page in the history, so only there does back close the screen.
        if (webBackForwardList.getCurrentIndex() > 0) {
            webView.goBack();
        } else {
            finish();
        }
    }

    // 登录积分页面
    private void login() {
        // Cleared first so an error from an earlier attempt does not hide this attempt's result.
        loadError = false;
        String loginCode = DataRepository.INSTANCE.getLoginUser().getLogincode();
        String passWordTemp = SharedPrefs.getInstance().getString("com.selberix.jxb.password", "");
        String passWordMd5 = Md5Util.md5Half(passWordTemp);

        String loginUrl = "https://score.example/score_login.html?logincode=" + loginCode;
        String url = loginUrl + "&password=" +
                passWordMd5;
        DebugLog.logWithTag("积分地址 url = ", loginUrl);
        // The password hash goes in the query string; only the URL without it is logged.
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pageTisUtil != null) {
            pageTisUtil.stopAnimation();
        }
        // destroy releases the WebView's resources and is skipped if binding never set the field.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        clickBack();
    }
}
