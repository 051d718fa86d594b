/*
 * Lists the comments on one article with pull-to-refresh and paging, under a header showing the
 * article's title, date and read count, and lets the user post a new comment. onCreate reads the
 * extras first, since the header and every load depend on them. It then builds the list, whose
 * ReplyPresenter owns the rows the adapter shows, wires the input bar, and loads the first page.
 * Paging asks the presenter for LoadMore, while a refresh or a posted comment asks for FirstPage;
 * how rows are replaced or appended is up to the presenter.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.selberix.adapter.ReplyAdapter2;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.model.ArticleModel;
import com.selberix.model.CommentModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.PageTipsUtil;
import com.selberix.viewmodel.ReplyPresenter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Func1;
import rx.Observable;

public class RecommentReplyDetailActivity extends BaseActivity {
    /**
     * Its article id keys every load and every posted comment.
     */
    private ArticleModel articleModel;
    /**
     * Must be non-null: initList reads the title, date and read count from it without a check.
     */
    CommentModel.ArticleParam articleParams;
    @BindView(R.id.bottom_line)
    TextView bottomLine;
    TextView details;
    @BindView(R.id.et_comment)
    EditText etComment;
    View headerView;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.ll_oprate)
    LinearLayout llOprate;
    ReplyAdapter2 mAdapter;
    @BindView(R.id.recyclerView)
    UltimateRecyclerView mRecyclerView;
    PageTipsUtil pageTisUtil;
    List<CommentModel.ReplyRows> replyrows;
    TextView title;
    @BindView(R.id.tv_coment_count)
    TextView tvComentCount;
    @BindView(R.id.tv_quit)
    TextView tvQuit;
    @BindView(R.id.tv_send)
    TextView tvSend;
    /**
     * Created in initList, which must run before initEvent and loadRecommentData use it.
     */
    ReplyPresenter viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replydaital);
        ButterKnife.bind(this);
        initData();
        initToolBar();
        initList();
        initEvent();
        loadRecommentData(AppConstants.LoadType.FirstPage);
    }

    private void initEvent() {
        Observable textChanges = RxTextView.textChanges(this.etComment);
        // Same 100-character cap as on the article screen: pasting 120 characters leaves the first
        // 100, with the cursor at the end and the counter at 100.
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
        // One map serves both buttons; each click sets "operator" before logging.
        HashMap<String, String> map = new HashMap<>();
        // throttleFirst keeps only the first tap in each 500 ms window.
        com.jakewharton.rxbinding.view.RxView.clicks(this.tvQuit).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            map.put("operator", "点击取消按钮");
            AnalyticsHelper.onEventWithMap(this, "article_comment_operator", map);
            KeyboardUtils2.hideKeyboard(this);
            this.llOprate.setVisibility(View.VISIBLE);
            this.llComment.setVisibility(View.GONE);
        });
        com.jakewharton.rxbinding.view.RxView.clicks(this.tvSend).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            map.put("operator", "点击发送按钮");
            AnalyticsHelper.onEventWithMap(this, "article_comment_operator", map);
            KeyboardUtils2.hideKeyboard(this);
            this.llOprate.setVisibility(View.VISIBLE);
            this.llComment.setVisibility(View.GONE);
            // The input row is hidden before sending, and the loading alert shows once the request
            // is subscribed.
            this.viewModel.commentArticle(this.articleModel.getArticleid()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io()).doOnSubscribe(() -> {
                showLoading("正在提交...");
            }).subscribe(response -> showSuccessAlert("提交成功"), error -> showErrorAlert(error.getMessage()), () -> {
                dismissAlert();
                this.etComment.setText("");
                loadRecommentData(AppConstants.LoadType.FirstPage);
            });
        });
    }

    private void initList() {
        this.viewModel = new ReplyPresenter();
        this.mRecyclerView.setHasFixedSize(false);
        this.mRecyclerView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, 1));
        this.mAdapter = new ReplyAdapter2(this.viewModel.getReplyRows());
        LinearLayoutManager llm2 = new LinearLayoutManager(this);
        this.mRecyclerView.setLayoutManager(llm2);
        this.mRecyclerView.setAdapter(this.mAdapter);
        this.mAdapter.setCustomLoadMoreView(LayoutInflater.from(this).inflate(R.layout.custom_bottom_progressbar, null));
        // Inflated against the inner RecyclerView without attaching, so the header gets list
        // layout params before it is added as the first row.
        this.headerView = LayoutInflater.from(this).inflate(R.layout.header_recommend_detailsreply, this.mRecyclerView.mRecyclerView, false);
        this.mRecyclerView.setNormalHeader(this.headerView);
        this.title = (TextView) this.headerView.findViewById(R.id.tv_tiltedetail);
        this.details = (TextView) this.headerView.findViewById(R.id.tv_time_detail);
        this.title.setText(this.articleParams.getArticletitle());
        // For example, a read count of 57 shows as the date, four spaces, then "阅读: 57".
        this.details.setText(this.articleParams.getArticledate() + "    阅读: " + this.articleParams.getReadcount());
        // Reaching the end of the list calls loadMore, which asks for the next page;
        // pull-to-refresh asks for the first page again.
        this.mRecyclerView.enableLoadmore();
        this.mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                DebugLog.logWithTag("loadMore", "loadMore data---------");
                RecommentReplyDetailActivity.this.loadRecommentData(AppConstants.LoadType.LoadMore);
            }
        });
        this.mRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                RecommentReplyDetailActivity.this.loadRecommentData(AppConstants.LoadType.FirstPage);
            }
        });
    }

    private void loadRecommentData(AppConstants.LoadType loadType) {
        // Runs the request on the io scheduler and handles results on the main thread. Each result
        // redraws the list from the presenter's rows and stops the spinner, and an error just
        // stops the spinner with no message. Unlike the article screen, no counts are shown and
        // the list keeps its scroll position.
        this.viewModel.loadReplies(loadType, this.articleModel.getArticleid()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io()).subscribe(result -> {
            this.mAdapter.notifyDataSetChanged();
            this.mRecyclerView.setRefreshing(false);
        }, throwable -> this.mRecyclerView.setRefreshing(false), () -> {});
    }

    private void initToolBar() {
        this.toolbarTitle.setVisibility(View.VISIBLE);
        this.toolbarTitle.setText("用户评论");
        this.toorbar_back.setVisibility(View.VISIBLE);
        com.jakewharton.rxbinding.view.RxView.clicks(this.toorbar_back).subscribe(v -> {
            finish();
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // getExtras() is null if the intent carries no extras, so "articleModel" must be passed;
        // the other two extras come back null when absent.
        this.articleModel = (ArticleModel) intent.getExtras().getSerializable("articleModel");
        this.replyrows = (List) intent.getSerializableExtra("replyrows");
        this.articleParams = (CommentModel.ArticleParam) intent.getSerializableExtra("articleParams");
    }
}
