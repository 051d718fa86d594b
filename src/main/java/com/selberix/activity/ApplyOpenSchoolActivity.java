/*
 * Shows one fixed web page in a WebView with JavaScript turned on, under a toolbar titled for
 * applying to open a school. The toolbar's back button finishes the activity, and onDestroy
 * destroys the WebView so it stops its work and frees its resources.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;

public class ApplyOpenSchoolActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_open_school);
        ButterKnife.bind(this);
        initToolBar();

        webview.getSettings().setJavaScriptEnabled(true);

        if (webview != null) {
            // Setting any WebViewClient makes links the page opens load inside this WebView
            // instead of being passed to another app. Both overrides only call super.
            webview.setWebViewClient(new WebViewClient(){

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                }
            });

            webview.loadUrl("http://open.school-service.example/web/html/9999/2016/040799996965.htm");
        }
    }

    private void initToolBar(){
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("申请开通学校");
        RxView.clicks(toorbar_back).subscribe(aVoid -> {
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy() is called after super.onDestroy(); the null check allows for a binding that
        // never filled the field.
        if (webview != null) {
            webview.destroy();
        }
    }
}
