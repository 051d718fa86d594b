/*
 * Shows the FAQ page in a WebView behind a loading placeholder. The placeholder animates until the
 * page finishes. Then the placeholder is hidden and the web view shown, unless the main document
 * failed, in which case the placeholder stays in place.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.view.View;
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
import com.selberix.utils.PageTipsUtil;

public class HelpActivity extends BaseActivity {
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        ButterKnife.bind(this);
        initToolBar();

        // The placeholder starts as a loading animation with the loading text, which the client
        // callbacks later replace.
        pageTisUtil = new PageTipsUtil(ivEmptyIcon);

        pageTisUtil.setImage(R.anim.loading);
        tvEmptyTitle.setText(R.string.prompt_loading);
        pageTisUtil.startAnimation();


        //启动js
        webView.getSettings().setJavaScriptEnabled(true);

        if (webView != null) {

            webView.setWebViewClient(new WebViewClient() {

                // Set once by a main-frame error and never reset, so this client keeps the
                // placeholder for the rest of its life.
                private boolean loadFailed;


                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    pageTisUtil.stopAnimation();
                    // onPageFinished also arrives after a failed load, so the flag stops it from
                    // hiding the error placeholder.
                    if (loadFailed) {
                        return;
                    }

                    emptyRoot.setVisibility(View.GONE);

                    webView.setVisibility(View.VISIBLE);


                }


                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Failed images or scripts do not count; only a failed main document keeps the
                    // page hidden.
                    if (request.isForMainFrame()) {
                        loadFailed = true;
                    }

                    // On error the placeholder stays visible, with an error image and the error's
                    // description as its title.
                    pageTisUtil.stopAnimation();
                    pageTisUtil.setImage(R.mipmap.ic_prompt_crazy);
                    tvEmptyTitle.setText(error.getDescription());


                }
            });


            webView.loadUrl("http://api.example/api//v1/service/help.html");



        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the animation and destroys the WebView to release its resources once the screen
        // closes.
        if (pageTisUtil != null) {
            pageTisUtil.stopAnimation();
        }
        if (webView != null) {
            webView.destroy();
        }
    }



    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);

        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("常见问题");

        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(click -> {
            finish();
        });
    }
}
