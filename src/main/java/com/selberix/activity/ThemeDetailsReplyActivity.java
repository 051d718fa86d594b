/*
 * Shows the replies to one shared item passed in through the intent in a paging list, and lets the
 * user write and send a reply. onCreate sets everything up in a fixed order and then loads the
 * first page. Sending, pull-to-refresh and scrolling to the end all reload through
 * loadRecommentData. Two flags are shared state: isShow tracks whether the soft keyboard appears
 * open, and isReply tracks whether the next load follows a sent reply.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.selberix.adapter.ArticleReplyAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.helper.RxBus;
import com.selberix.model.ArticleReplyModel;
import com.selberix.model.ThemeContentModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.viewmodel.ShareCommentViewModel;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ThemeDetailsReplyActivity extends BaseActivity {

    /**
     * Read from the "themeContentModel" intent extra in initData. Its share id keys every load and
     * send, and its counts are changed in place after a successful reply. It must be present,
     * because onCreate's first load dereferences it.
     */
    private ThemeContentModel themeContentModel;

    @BindView(R.id.recyclerView)
    UltimateRecyclerView recyclerView;

    ArticleReplyAdapter mAdapter;
    LinearLayoutManager linearLayoutManager;

    @BindView(R.id.tv_comment_focus)
    TextView tvCommentFocus;

    @BindView(R.id.iv_share)
    ImageView ivShare;

    @BindView(R.id.ll_oprate)
    LinearLayout llOprate;

    @BindView(R.id.bottom_line)
    TextView bottomLine;

    @BindView(R.id.tv_quit)
    TextView tvQuit;

    @BindView(R.id.tv_send)
    TextView tvSend;

    @BindView(R.id.et_comment)
    EditText etComment;

    @BindView(R.id.ll_comment)
    LinearLayout llComment;

    @BindView(R.id.rootView)
    RelativeLayout rootView;

    @BindView(R.id.tv_wordcounts)
    TextView mTvWordcounts;

    ShareCommentViewModel viewmodel;

    /**
     * Set by the global layout listener. While it is true, load-more requests are ignored.
     */
    boolean isShow = false;
    /**
     * True only after a reply is sent, so the reload that follows scrolls to the newest reply.
     * Refresh and load-more reset it to false.
     */
    boolean isReply = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_detail);
        ButterKnife.bind(this);
        // initData must run before initList and the first load, since both read viewmodel and
        // themeContentModel.
        initData();
        initToolBar();
        initList();
        initEvent();
        setComment();
        loadRecommentData(AppConstants.LoadType.FirstPage);
    }

    private void initData() {
        viewmodel = new ShareCommentViewModel();
        themeContentModel = (ThemeContentModel) getIntent().getSerializableExtra("themeContentModel");

    }

    private void setComment() {
        RxTextView.textChanges(etComment);
        // Shows the current length against a 140 limit. Longer text, for example a 150-character
        // paste, is cut to its first 140 characters with the cursor moved to the end. That setText
        // fires another event, which then shows 140/140.
        RxTextView.textChangeEvents(etComment).subscribe(changeEvent -> {
            String s = changeEvent.text().toString();
            int wordCounts = s.length();
            mTvWordcounts.setText(wordCounts + "/140");
            if (wordCounts > 140) {
                etComment.setText(etComment.getText().toString().substring(0, 140));
                etComment.setSelection(140);
            }
        });

    }

    private void initEvent() {

        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap runs the
        // handler once; the buttons below behave the same way. This one swaps the bottom bar for
        // the input panel and opens the keyboard on the field.
        RxView.clicks(tvCommentFocus).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            llOprate.setVisibility(View.INVISIBLE);
            llComment.setVisibility(View.VISIBLE);
            KeyboardUtils2.showSoftKeyboard(this, etComment);
            etComment.requestFocus();
        });

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Compares the full root view height with this layout's height. For example, a
                // 1920 px root and a 1200 px layout give 720, which sets isShow to true.
                int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
                    isShow = true;
                } else {
                    isShow = false;
                }
            }
        });

        RxView.clicks(tvQuit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            KeyboardUtils2.hideSoftKeyboard(this);
            llOprate.setVisibility(View.VISIBLE);
            llComment.setVisibility(View.GONE);

        });

        // The input panel closes before the text is checked, so an empty or whitespace-only
        // comment still closes it and then only shows a toast.
        RxView.clicks(tvSend).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            KeyboardUtils2.hideSoftKeyboard(this);
            llOprate.setVisibility(View.VISIBLE);
            llComment.setVisibility(View.GONE);
            String content = etComment.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showToast("评论内容不能为空~");
                return;
            }
            String shareid = themeContentModel.getShareid();
            // Posts the comment on an IO thread and handles the result on the main thread. onNext
            // values are ignored, an error shows an alert, and the success steps run only on
            // completion.
            viewmodel.likePublicShare(shareid, 1, content).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(() -> showLoading("正在提交..."))
                    .subscribe(o -> {
                    }, e -> showErrorAlert("评论失败~"), () -> {
                        // On success the input is cleared and isReply is set so the reload scrolls
                        // to the new reply. Both counts on the shared model are raised by one, and
                        // the updated model is posted on RxBus before the first page is reloaded.
                        etComment.setText("");
                        isReply = true;
                        showSuccessAlert("评论成功");
                        DebugLog.logError("评论成功: " + new Gson().toJson(themeContentModel));
                        int commentCount = themeContentModel.getCommentcount();
                        themeContentModel.setCommentcount(commentCount + 1);
                        int like = themeContentModel.getLikecount();
                        themeContentModel.setLikecount(like + 1);
                        RxBus.getInstance().post(new BusEvent(BusEvent.EventType.GROW_REPLIED_SUCCED, themeContentModel));
                        loadRecommentData(AppConstants.LoadType.FirstPage);
                    });
        });

        recyclerView.enableLoadmore();
        recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                //加载更多数据
                DebugLog.logWithTag("loadMore", "loadMore data---------");
                // Resets isReply so paging never jumps to the end. More data loads only when more
                // than 10 items exist and the keyboard is closed; with 8 items nothing happens.
                isReply = false;
                if (itemsCount > 10 && !isShow) {
                    loadRecommentData(AppConstants.LoadType.LoadMore);
                }
            }
        });
        recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads from the first page without scrolling.
                isReply = false;
                loadRecommentData(AppConstants.LoadType.FirstPage);
            }

        });
    }


    //加载评论数据
    private void loadRecommentData(AppConstants.LoadType loadType) {
        // Requests one page for the current share on an IO thread. Emitted values are ignored, and
        // the reply list is read from the view model instead.
        viewmodel.loadComments(loadType, themeContentModel.getShareid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(o -> {
                    List<ArticleReplyModel> mList = viewmodel.getReplies();
                    // Scrolls to index size minus one only after a sent reply; for example, 12
                    // replies scroll to position 11.
                    if (mList.size() != 0 && isReply) {
                        recyclerView.scrollVerticallyToPosition(mList.size() - 1);
                    }
                    recyclerView.setRefreshing(false);
                }, e -> {
                    // An error only stops the spinner; the adapter is not told to redraw.
                    recyclerView.setRefreshing(false);
                }, () -> {
                    // The adapter redraws once, after the stream completes.
                    mAdapter.notifyDataSetChanged();
                });
    }


    private void initList() {
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, 1));
        //set the adapters
        mAdapter = new ArticleReplyAdapter(this, viewmodel.getReplies());
        linearLayoutManager = new LinearLayoutManager(AppResourceUtils.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);

        //set custom loadmore view
        View moreView = LayoutInflater.from(this).inflate(R.layout.custom_bottom_progressbar, null);
        mAdapter.setCustomLoadMoreView(moreView);

        //custom Header view
        View header = LayoutInflater.from(AppResourceUtils.getContext()).inflate(R.layout.header_theme_reply, recyclerView.mRecyclerView, false);
        recyclerView.setNormalHeader(header);

    }


    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("评论详情");
        toorbar_back.setVisibility(View.VISIBLE);
        // The back button closes the screen, and taps within 500 ms of the first are dropped.
        RxView.clicks(toorbar_back).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v->finish());
    }



}
