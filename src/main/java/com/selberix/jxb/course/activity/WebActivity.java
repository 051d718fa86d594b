/*
 * Loads the URL passed in EXTRA_URL into a WebView with JavaScript turned on, and destroys that
 * WebView together with the activity.
 */
package com.selberix.jxb.course.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selberix.jxb.course.R;

public class WebActivity extends RefreshActivity {
    public static final String TAG = "WebActivity";
    public static final String EXTRA_URL = TAG + ".extra.URL";

    private String url;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xd_course_activity_web);
        init();
    }

    private void init() {
        url = getIntent().getStringExtra(EXTRA_URL);
        setupBackAndTitle("活动详情");
        initView();
        initWeb();

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an outside browser. The WebChromeClient adds support for browser features such as
        // JavaScript dialogs and progress.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);

    }

    private void initView() {
        webView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webView is set only once initView has run.
        if (webView != null) {
            webView.destroy();
        }
    }
}
