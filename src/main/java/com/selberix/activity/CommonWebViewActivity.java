/*
 * Shows a web page whose address comes from the "url" intent extra in a WebView with JavaScript
 * enabled, under a toolbar titled for event details with a back button that finishes. The
 * activity's onPause, onResume and onDestroy are forwarded to the WebView, which is destroyed when
 * the activity ends.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;

public class CommonWebViewActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        ButterKnife.bind(this);
        // getStringExtra gives null when the caller did not supply a "url" extra.
        String url=getIntent().getStringExtra("url");
        initToolBar();
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled before loadUrl so scripts run on the first page load.
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("活动详情");
        toorbar_back.setVisibility(View.VISIBLE);
        RxView.clicks(toorbar_back).subscribe(v -> {
            finish();
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the destroy call in case the WebView field was never bound.
        if (webView != null) {
            webView.destroy();
        }
    }
}
