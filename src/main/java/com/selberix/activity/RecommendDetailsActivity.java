/*
 * Shows one article in a WebView placed as the header of a comment list, with a bottom bar for
 * liking, commenting, sharing and opening the full comment screen. onCreate reads the article from
 * the intent, builds the list and the WebView, wires the bar, then loads the first page of replies
 * through a ReplyPresenter whose reply rows back the list adapter. The presenter is shared state:
 * its replyInput follows the comment field, and its rows and article parameters are handed on to
 * RecommentReplyDetailActivity. Likes are remembered in SharedPrefs under the article id, so a
 * liked article stays marked on later visits.
 */
package com.selberix.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.JXBShareSDKBean;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.selberix.adapter.ReplyAdapter2;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.helper.BusEvent;
import com.selberix.helper.RxBus;
import com.selberix.helper.ShareHelper2;
import com.selberix.model.ArticleModel;
import com.selberix.model.CommentModel;
import com.selberix.model.UserModel;
import com.selberix.service2.DataRepository;
import com.selberix.utils.IntentLauncher;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.PageTipsUtil;
import com.selberix.utils.SharedPrefs;
import com.selberix.utils.StringUtils2;
import com.selberix.viewmodel.ReplyPresenter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Func1;
import rx.Observable;

public class RecommendDetailsActivity extends BaseActivity {
    /**
     * Article passed in the "articleModel" extra; its id keys replies, likes and the like flag in
     * SharedPrefs, and its URL feeds the WebView.
     */
    private ArticleModel articleModel;
    @BindView(R.id.bottom_line)
    TextView bottomLine;
    private TextView commentCount;
    /**
     * Pressed praise icon, sized once in initData because setCompoundDrawables draws nothing
     * without bounds.
     */
    Drawable drawable;
    @BindView(R.id.et_comment)
    EditText etComment;
    private View headerView;
    private ImageView ivEmptyIcon;
    @BindView(R.id.iv_share)
    View ivShare;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout llBottom;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.ll_oprate)
    LinearLayout llOprate;
    private RelativeLayout llPromt;
    private ReplyAdapter2 mAdapter;
    private PageTipsUtil pageTisUtil;
    @BindView(R.id.recyclerView)
    UltimateRecyclerView recyclerView;
    private ShareHelper2 shareSDKHelper;
    @BindView(R.id.tv_coment_count)
    TextView tvComentCount;
    @BindView(R.id.tv_comment_focus)
    TextView tvCommentFocus;
    private TextView tvEmptyTitle;
    @BindView(R.id.tv_prise)
    TextView tvPrise;
    @BindView(R.id.tv_quit)
    TextView tvQuit;
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(R.id.tv_send)
    TextView tvSend;
    /**
     * Created in setRecycleView; setComment and loadRecommentData both use it, so they must run
     * after it.
     */
    private ReplyPresenter viewModel;
    private WebView webView;
    /**
     * Local copy of the article's like count, raised by one after each successful like so the
     * label updates without a reload.
     */
    private int likeCount = 0;
    /**
     * True while a like request is running and after it has succeeded on this screen; it blocks
     * repeat like requests and is reset only when a request fails.
     */
    private boolean isDian = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_details);
        ButterKnife.bind(this);
        // The order below matters: initData sets articleModel, which setRecycleView needs for the
        // URL, and setRecycleView creates viewModel and mAdapter, which setComment and the first
        // load use.
        initToolBar();
        initData();
        setRecycleView();
        setComment();
        loadRecommentData(AppConstants.LoadType.FirstPage);
    }

    private void initData() {
        // getExtras() is null when the intent has no extras, so this screen must be started with
        // an "articleModel" extra or it fails here.
        this.articleModel = (ArticleModel) getIntent().getExtras().getSerializable("articleModel");
        this.likeCount = this.articleModel.getLikecount();
        this.tvPrise.setText("" + this.likeCount);
        this.drawable = getResources().getDrawable(R.mipmap.ic_praise_pressed);
        this.drawable.setBounds(0, 0, this.drawable.getMinimumWidth(), this.drawable.getMinimumHeight());
        // A true flag under the article id means the user liked it before, so the label starts
        // with the pressed icon; otherwise the layout's own icon stays.
        if (SharedPrefs.getInstance().getBoolean(this.articleModel.getArticleid(), false)) {
            this.tvPrise.setCompoundDrawables(this.drawable, null, null, null);
        }
    }

    private void initToolBar() {
        this.toolbarTitle.setVisibility(View.VISIBLE);
        this.toolbarTitle.setText("文章详情");
        this.toorbar_back.setVisibility(View.VISIBLE);
        com.jakewharton.rxbinding.view.RxView.clicks(this.toorbar_back).subscribe(v -> {
            finish();
        });
    }

    private void setRecycleView() {
        this.viewModel = new ReplyPresenter();
        this.recyclerView.setHasFixedSize(false);
        this.recyclerView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, 1));
        this.mAdapter = new ReplyAdapter2(this.viewModel.getReplyRows());
        this.linearLayoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(this.linearLayoutManager);
        this.recyclerView.setAdapter(this.mAdapter);
        this.mAdapter.setCustomLoadMoreView(LayoutInflater.from(this).inflate(R.layout.custom_bottom_progressbar, null));
        // Inflating with the inner RecyclerView as parent but without attaching gives the header
        // proper layout params; the list then shows it as its first row.
        this.headerView = LayoutInflater.from(this).inflate(R.layout.header_recommend_details, this.recyclerView.mRecyclerView, false);
        this.recyclerView.setNormalHeader(this.headerView);
        this.recyclerView.setOnParallaxScroll(new UltimateRecyclerView.OnParallaxScroll() {
            @Override
            public void onParallaxScroll(float progress, float maxValue, View headerView) {
            }
        });
        this.webView = ButterKnife.findById(this.headerView, R.id.webView);
        this.llPromt = ButterKnife.findById(this.headerView, R.id.ll_promt);
        this.llBottom = ButterKnife.findById(this.headerView, R.id.ll_bottom);
        this.tvEmptyTitle = ButterKnife.findById(this.headerView, R.id.tv_empty_title);
        this.ivEmptyIcon = ButterKnife.findById(this.headerView, R.id.iv_empty_icon);
        // The loading animation plays on the empty-state icon until the page finishes or fails to
        // load.
        this.pageTisUtil = new PageTipsUtil(this.ivEmptyIcon);
        this.pageTisUtil.setAnimResource(R.anim.loading);
        this.pageTisUtil.startAnimation();
        this.llPromt.setVisibility(View.VISIBLE);
        this.commentCount = ButterKnife.findById(this.headerView, R.id.tv_recommend_title);
        this.webView.getSettings().setJavaScriptEnabled(true);
        if (this.webView != null) {
            this.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Page done: stop the spinner, reveal the bottom block and the WebView, and
                    // hide the loading prompt.
                    RecommendDetailsActivity.this.pageTisUtil.stopAnimation();
                    RecommendDetailsActivity.this.llBottom.setVisibility(View.VISIBLE);
                    RecommendDetailsActivity.this.llPromt.setVisibility(View.GONE);
                    RecommendDetailsActivity.this.webView.setVisibility(View.VISIBLE);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links that IntentLauncher can start itself are taken over here, and the
                    // WebView stays on the article.
                    if (IntentLauncher.startUrlIfValid(RecommendDetailsActivity.this, url)) {
                        return true;
                    }
                    // Blank or non-URL text, and below it any scheme other than http or https,
                    // returns false so the WebView handles the load itself.
                    if (TextUtils.isEmpty(url) || !StringUtils2.isUrl(url)) {
                        return false;
                    }
                    if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
                        return false;
                    }
                    // Web links inside the article open in a separate detail page
                    Intent intent = new Intent(RecommendDetailsActivity.this, ActivitiesDetailActivity.class);
                    intent.putExtra("activitiesUrl", url);
                    intent.putExtra("intentTitle", "详情");
                    RecommendDetailsActivity.this.startActivity(intent);
                    // Returning true keeps the WebView on the article while the link opens in the
                    // new screen.
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // On error the prompt stays visible with the error text in place of the
                    // loading title; the bottom block and the WebView are not revealed.
                    RecommendDetailsActivity.this.pageTisUtil.stopAnimation();
                    RecommendDetailsActivity.this.tvEmptyTitle.setText(error.getDescription());
                }
            });
            // A logged-in user must exist here, since its id and type are read without a check.
            UserModel userModel = DataRepository.INSTANCE.getLoginUser();
            String userid = userModel.getUserid();
            int usertype = userModel.getUsertype();
            String url = this.articleModel.getArticleurl();
            // Append the login user's parameters to the article URL
            String separator = url.contains("?") ? "&" : "?";
            this.webView.loadUrl(url + separator + "userid=" + userid + "&usertype=" + usertype + "&devicetype=android");
        }
    }

    private void loadRecommentData(AppConstants.LoadType loadType) {
        // The request runs on the io scheduler and results arrive on the main thread, since they
        // touch views. Each result redraws the list from the presenter's rows, updates the counts,
        // stops the refresh spinner and scrolls back to the top; an error only stops the spinner
        // and shows no message.
        this.viewModel.loadReplies(loadType, this.articleModel.getArticleid()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io()).subscribe(result -> {
            this.mAdapter.notifyDataSetChanged();
            setReplyCounts();
            this.recyclerView.setRefreshing(false);
            this.recyclerView.scrollVerticallyTo(0);
        }, throwable -> this.recyclerView.setRefreshing(false), () -> {});
    }

    private void setReplyCounts() {
        // The count is the number of rows loaded so far, not a server total: with 3 rows loaded,
        // the header reads "最新评论(3)" and the read button reads 3.
        this.commentCount.setText("最新评论(" + this.viewModel.getReplyRows().size() + ")");
        this.tvRead.setText("" + this.viewModel.getReplyRows().size());
    }

    private void setComment() {
        Observable textChanges = RxTextView.textChanges(this.etComment);
        // Over-long input is cut back: pasting 105 characters sets the field to its first 100,
        // puts the cursor at the end, and the counter shows 100. The setText fires this listener
        // again with 100 characters, which then passes the check.
        RxTextView.textChangeEvents(this.etComment).subscribe(textViewEvent -> {
            // Cap the comment at 100 characters
            int len = textViewEvent.text().toString().length();
            if (len > 100) {
                this.etComment.setText(this.etComment.getText().toString().substring(0, 100));
                this.etComment.setSelection(100);
                len = 100;
            }
            this.tvComentCount.setText("" + len);
        });
        // The presenter's reply input receives each text change as a String.
        this.viewModel.replyInput.subscribeTo(textChanges.map((Func1<CharSequence, String>) res -> res.toString()));
        // One map is reused by every analytics click below; each click overwrites "operator"
        // before logging, so the map only ever holds the latest action.
        HashMap<String, String> map = new HashMap<>();
        // throttleFirst passes the first tap and drops further taps for 500 ms, here and on the
        // other buttons in this method except share.
        com.jakewharton.rxbinding.view.RxView.clicks(this.tvCommentFocus).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            map.put("operator", "弹出输入框");
            AnalyticsHelper.onEventWithMap(this, "article_comment_operator", map);
            // Swaps the action row for the input row; quit and send swap them back.
            this.llOprate.setVisibility(View.GONE);
            this.llComment.setVisibility(View.VISIBLE);
            KeyboardUtils2.showKeyboard(this, this.etComment);
            this.etComment.requestFocus();
        });
        com.jakewharton.rxbinding.view.RxView.clicks(this.tvQuit).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            map.put("operator", "点击取消按钮");
            AnalyticsHelper.onEventWithMap(this, "article_comment_operator", map);
            KeyboardUtils2.hideKeyboard(this);
            this.llOprate.setVisibility(View.VISIBLE);
            this.llComment.setVisibility(View.GONE);
        });
        com.jakewharton.rxbinding.view.RxView.clicks(this.tvRead).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            // Hands the loaded rows and the presenter's article parameters to the reply screen,
            // which reads them under these same keys.
            List<CommentModel.ReplyRows> replyRows = this.viewModel.getReplyRows();
            CommentModel.ArticleParam articleParams = this.viewModel.getArticleParam();
            Intent intent = new Intent(this, RecommentReplyDetailActivity.class);
            intent.putExtra("articleModel", this.articleModel);
            intent.putExtra("replyrows", (Serializable) replyRows);
            intent.putExtra("articleParams", articleParams);
            startActivity(intent);
        });
        com.jakewharton.rxbinding.view.RxView.clicks(this.tvPrise).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            // Both checks must pass: the in-memory flag stops a second tap while the request is
            // running, and the stored flag stops a like from an earlier visit.
            if (!this.isDian && !SharedPrefs.getInstance().getBoolean(this.articleModel.getArticleid(), false)) {
                // Set before the request so that a tap arriving while the request runs is ignored.
                this.isDian = true;
                this.viewModel.likeArticle(this.articleModel.getArticleid()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io()).subscribe(result -> {
                    showSuccessAlert("点赞成功!");
                    // Persisting under the article id makes the like outlast the screen; on
                    // screen, a count of 12 becomes 13 and the pressed icon is shown.
                    SharedPrefs.getInstance().putBoolean(this.articleModel.getArticleid(), true);
                    this.likeCount++;
                    this.tvPrise.setText("" + this.likeCount);
                    this.tvPrise.setCompoundDrawables(this.drawable, null, null, null);
                    RxBus.getInstance().post(new BusEvent(BusEvent.EventType.APP_DIANZANG_SUCCESS, this.articleModel));
                }, throwable -> {
                    // Clearing the flag lets the user try again after a failure.
                    this.isDian = false;
                    showErrorAlert(throwable.getMessage());
                }, () -> {});
            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(this.tvSend).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            map.put("operator", "点击发送按钮");
            AnalyticsHelper.onEventWithMap(this, "article_comment_operator", map);
            KeyboardUtils2.hideKeyboard(this);
            this.llOprate.setVisibility(View.VISIBLE);
            this.llComment.setVisibility(View.GONE);
            // The input row is hidden before the request, and doOnSubscribe shows the loading
            // alert as soon as the request is subscribed.
            this.viewModel.commentArticle(this.articleModel.getArticleid()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io()).doOnSubscribe(() -> {
                showLoading("正在提交...");
            }).subscribe(result -> dismissAlert(), throwable -> showErrorAlert(throwable.getMessage()), () -> {
                showSuccessAlert("提交成功");
                this.etComment.setText("");
                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.APP_DIANZANG_SUCCESS, this.articleModel));
                loadRecommentData(AppConstants.LoadType.FirstPage);
            });
        });
        com.jakewharton.rxbinding.view.RxView.clicks(this.ivShare).subscribe(v -> {
            map.put("operator", "点击分享按钮");
            AnalyticsHelper.onEventWithMap(this, "article_comment_operator", map);
            JXBShareSDKBean jxbShareSDKBean = new JXBShareSDKBean();
            jxbShareSDKBean.setTitle(this.articleModel.getColumnname());
            jxbShareSDKBean.setContentStr(this.articleModel.getSummary());
            jxbShareSDKBean.setImgUrl(this.articleModel.getIconurl());
            jxbShareSDKBean.setSiteUrl(this.articleModel.getArticleurl());
            // The share dialog is anchored to the share icon's parent view.
            ShareHelper2.showArticleShareDialog(this, jxbShareSDKBean, (View) this.ivShare.getParent(), true, false);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the loading animation in case the page never finished, and destroys the WebView to
        // release it.
        if (this.pageTisUtil != null) {
            this.pageTisUtil.stopAnimation();
        }
        if (this.webView != null) {
            this.webView.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the screen's resume and pause on to the WebView so it runs and pauses along with
        // the screen.
        if (this.webView != null) {
            this.webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.webView != null) {
            this.webView.onPause();
        }
    }
}
