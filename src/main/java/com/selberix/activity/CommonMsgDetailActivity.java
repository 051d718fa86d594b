/*
 * Shows the web page of a message passed as the serializable "commonMsg" extra, using its title
 * for the toolbar and its URL for the WebView. The empty root shows a loading animation until the
 * WebViewClient reports the page finished. At that point the page is revealed unless a main-frame
 * error was recorded, in which case the error text stays. onDestroy stops the animation and
 * destroys the WebView.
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
import com.selberix.model.CommonMsgModel;
import com.selberix.utils.PageTipsUtil;

public class CommonMsgDetailActivity extends BaseActivity {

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


    private CommonMsgModel commonMsg;

    private PageTipsUtil pageTisUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        // The "commonMsg" extra must be present: the toolbar title and the page URL are both read
        // from it without a null check.
        commonMsg =(CommonMsgModel) getIntent().getSerializableExtra("commonMsg");

        // Needs commonMsg, so it must run after the extra is read.
        initToolBar();

        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
        pageTisUtil.setImageResource(R.anim.loading);
        tvEmptyTitle.setText(R.string.prompt_loading);
        pageTisUtil.startAnimation();

        webView.getSettings().setJavaScriptEnabled(true);

        if (webView != null) {
            webView.setWebViewClient(new WebViewClient() {
                // Set only by main-frame errors. WebView still calls onPageFinished after a failed
                // load, and this flag keeps the error prompt in place instead of revealing a
                // broken page.
                private boolean loadFailed;
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    pageTisUtil.stopAnimation();
                    if (loadFailed) {
                        return;
                    }
                    emptyRoot.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Errors on sub-resources such as images also update the icon and text. They
                    // leave loadFailed false, though, so onPageFinished still hides the prompt and
                    // shows the page.
                    if (request.isForMainFrame()) {
                        loadFailed = true;
                    }
                    pageTisUtil.stopAnimation();
                    pageTisUtil.setImageResource(R.mipmap.ic_prompt_crazy);
                    tvEmptyTitle.setText(error.getDescription());
                }
            });
            webView.loadUrl(commonMsg.getHttpurl());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pageTisUtil != null) {
            pageTisUtil.stopAnimation();
        }
        if (webView != null) {
            // Destroying the WebView releases its resources once the activity is gone.
            webView.destroy();
        }
    }

    private void initToolBar(){
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        String title = commonMsg.getTitle();
        toolbarTitle.setText(title);
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(v -> {
            finish();
        });
    }

}
