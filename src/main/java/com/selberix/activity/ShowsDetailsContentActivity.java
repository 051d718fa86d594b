/*
 * Shows one post with its header (author, time, text, image slider) above a paged list of replies,
 * and lets the user write a reply or remove or report the post. onCreate reads the ShowsModel
 * passed in the intent, and the init methods must run in their set order: initList builds the
 * adapter from the view model's reply list, initHeader assigns the header views that initEvent
 * then subscribes to, and only then is the first page loaded. Every reload goes through
 * loadRecommentData, which updates the view model and redraws the adapter. The flags isShow
 * (keyboard open) and isReply (a reply was just sent) steer whether paging runs and whether the
 * list scrolls to its end.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import com.jakewharton.rxbinding.widget.RxTextView;
import com.daimajia.slider.library.SliderLayout;
import com.selberix.adapter.ArticleReplyAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.ShowCommentsViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ArticleReplyModel;
import com.selberix.model.ShowsModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.view.CommentPopupWindow;
import com.selberix.view.ConfirmDialog;
import com.selberix.view.PopupItem;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Ties the layout, the view model and the network calls together; all callbacks are observed on
 * the main thread so they can touch views directly.
 */
public class ShowsDetailsContentActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    UltimateRecyclerView recyclerView;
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
    @BindView(R.id.tv_coment_count)
    TextView tvComentCount;

    /**
     * Post passed in under the "showsModel" extra; its id keys every load, reply, delete and bus
     * event here.
     */
    ShowsModel showsModel;
    ArticleReplyAdapter mAdapter;
    View headerview;
    LinearLayoutManager linearLayoutManager;

    /**
     * Header views are found by hand in initHeader, because the header is inflated apart from the
     * activity layout and ButterKnife binds only the latter.
     */
    View show_more_fl;
    ImageView civ_header;
    TextView tv_name;
    TextView tv_time;
    TextView tv_content;
    TextView slidePrice;
    private SliderLayout sliderLayout;

    ShowCommentsViewModel viewmodel;
    /**
     * True while the soft keyboard is judged open by the layout listener; load-more is skipped
     * while it is true.
     */
    boolean    isShow;
    /**
     * Set after a reply is posted so the next load scrolls to the last reply; cleared again by
     * load-more and pull-to-refresh.
     */
    boolean    isReply=false;
    /**
     * Holds the load, reply and delete requests so onDestroy can cancel them together.
     */
    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shows_detail);
        ButterKnife.bind(this);
        isShow=false;
        viewmodel=new ShowCommentsViewModel();
        // The cast fails with an exception if the caller put another type under this key.
        showsModel = (ShowsModel) getIntent().getSerializableExtra("showsModel");
        DebugLog.logError("本次的showId: "+showsModel.getShowid());
        initToolBar();
        initList();
        initHeader();
        initEvent();
        setComment();
        // FirstPage starts the reply list from the beginning; the same type is reused after a
        // reply is posted and on pull-to-refresh.
        loadRecommentData(AppConstants.LoadType.FirstPage);
    }

    @Override
    protected void onDestroy() {
        // Cancels requests still in flight before the views go away, so no completion callback
        // updates a destroyed screen.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    /**
     * Caps the reply text at 140 characters and mirrors the current length into the counter view.
     */
    private void setComment() {

        RxTextView.textChanges(etComment);
        RxTextView.textChangeEvents(etComment).subscribe(textViewTextChangeEvent -> {
            int len = textViewTextChangeEvent.text().toString().length();
            // Pasting 150 characters gives len 150, so the text is cut to its first 140, the
            // cursor is put at the end and the counter shows "140"; setText fires one more event,
            // which then sees exactly 140 and passes.
            if (len > 140) {
                etComment.setText(etComment.getText().toString()
                        .substring(0, 140));
                etComment.setSelection(140);
                len = 140;
            }
            tvComentCount
                    .setText("" + len);
        });
    }

    /**
     * Wires every click and the list's paging callbacks; throttleFirst drops repeat taps within
     * 500 ms so one tap opens or sends only once.
     */
    private void initEvent() {
        // Tapping the placeholder swaps the action bar for the input panel and opens the keyboard
        // on the edit field.
        com.jakewharton.rxbinding.view.RxView.clicks(tvCommentFocus).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((aVoid) -> {
            llOprate.setVisibility(View.INVISIBLE);
            llComment.setVisibility(View.VISIBLE);
            KeyboardUtils2.showKeyboard(this, etComment);
            etComment.requestFocus();
        });
        com.jakewharton.rxbinding.view.RxView.clicks(show_more_fl).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((aVoid)->{
            // Computed once per tap, so the popup text and the action run on click always agree:
            // the post's own author gets delete, anyone else gets report.
            final boolean sameUser=viewmodel.isSameUser(showsModel.getUserid());
            CommentPopupWindow pop = new CommentPopupWindow(this, AppResourceUtils.dpToPx(80), AppResourceUtils.dpToPx(28));
            pop.setAnimationStyle(R.style.cricleBottomAnimation);
            pop.showAtAnchor(show_more_fl);
            if(sameUser){
                pop.setPraiseText("删除");
            }else{
                pop.setPraiseText("举报");
            }
            pop.setPraiseListener(new CommentPopupWindow.PraiseListener() {
                @Override
                public void onItemClick(PopupItem item,int pos) {
                    if(sameUser) {
                        deleteShow();
                    }else{
                        // Opens the report screen with the post id and a type value of 1.
                        Intent intent = new Intent(AppResourceUtils.getContext(), ReportActivity.class);
                        intent.putExtra("id", showsModel.getShowid());
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                }
            });
        });
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // a large gap between the window and the root layout means the soft keyboard is open
                int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                // The keyboard counts as open only when the gap exceeds 100 pixels; smaller
                // differences such as bars are treated as closed.
                if (heightDiff > 100) {
                    isShow=true;
                } else {
                    isShow=false;
                }
            }
        });
        com.jakewharton.rxbinding.view.RxView.clicks(slidePrice).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((aVoid)->{

        });
        com.jakewharton.rxbinding.view.RxView.clicks(tvQuit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((aVoid) -> {
            KeyboardUtils2.hideKeyboard(this);
            llOprate.setVisibility(View.VISIBLE);
            llComment.setVisibility(View.GONE);
        });
        // The input panel is closed before validation, so an empty or blank reply still hides the
        // panel and only shows a toast.
        com.jakewharton.rxbinding.view.RxView.clicks(tvSend).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((aVoid) -> {
            KeyboardUtils2.hideKeyboard(this);
            llOprate.setVisibility(View.VISIBLE);
            llComment.setVisibility(View.GONE);
            String commentStr=etComment.getText().toString().trim();
            if(TextUtils.isEmpty(commentStr)){
                ToastUtil.showToast("评论内容不能为空~");
            }else{
                // The reply is posted against the post id with 0 as the second argument; the
                // loading text shows when the request is subscribed.
                subscriptions.add(viewmodel.postReply(showsModel.getShowid(),0,commentStr).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io()).doOnSubscribe(()->{
                    showLoading("正在提交...");
                } ).subscribe(message ->{

                },throwable -> {
                    showErrorAlert("评论失败~");
                },()->{
                    // Clears the input, sets isReply, tells other screens through the bus that
                    // this post got a reply, then reloads from the first page so the new reply
                    // appears and is scrolled to.
                    etComment.setText("");
                    isReply=true;
                    showSuccessAlert("评论成功");
                    rxBus.post(new BusEvent(BusEvent.EventType.COMMENT_SHOW_SUCCESSED, showsModel.getShowid()));
                    loadRecommentData(AppConstants.LoadType.FirstPage);
                }));
            }
        });
        recyclerView.enableLoadmore();
        recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
                                               @Override
                                               public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                                                   DebugLog.logWithTag("loadMore", "loadMore data---------");
                                                   isReply=false;
                                                    // Paging is asked for only when more than 10 items
                                                    // are already listed and the keyboard is closed;
                                                    // with 10 or fewer the list stays as is.
                                                    if(itemsCount>10&&!isShow) {
                                                        loadRecommentData(AppConstants.LoadType.LoadMore);
                                                    }
                                               }
                                           });
        recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isReply=false;
                DebugLog.logError("设置下拉刷新");
                loadRecommentData(AppConstants.LoadType.FirstPage);
            }
        });
    }

    /**
     * Asks the view model to load a page of replies for this post; the view model keeps the
     * result, and the screen reads it back through getReplies().
     */
    private void loadRecommentData(AppConstants.LoadType type) {
        subscriptions.add(viewmodel.loadReplies(type, showsModel.getShowid()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io()).subscribe((data) -> {
            List<ArticleReplyModel> data2 = viewmodel.getReplies();
           // Scrolls to the last reply only after a reply was sent; on normal refresh and paging
           // the position is kept.
           if(data2.size() != 0&&isReply) {
               recyclerView.scrollVerticallyToPosition(data2.size() - 1);
           }

            // The refresh spinner is stopped on both success and error, so a failed load never
            // leaves it spinning.
            recyclerView.setRefreshing(false);
        }, (erro) -> {
            recyclerView.setRefreshing(false);
        }, () -> {
            // The adapter is redrawn only on completion, so a load that ends in error leaves the
            // old rows on screen.
            mAdapter.notifyDataSetChanged();

        }));
    }

    private void initList() {
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, 1));
        // The adapter shows the list returned by viewmodel.getReplies(); loadRecommentData relies
        // on that list being filled by loadReplies.
        mAdapter = new ArticleReplyAdapter(this, viewmodel.getReplies());
        linearLayoutManager = new LinearLayoutManager(AppResourceUtils.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        // Footer view shown while the next page is loading.
        mAdapter.setCustomLoadMoreView(LayoutInflater.from(this).inflate(R.layout.custom_bottom_progressbar, null));
    }

    private void initHeader() {
        // recyclerView.mRecyclerView serves as the parent for layout params only. attachToRoot is false
        // because setNormalHeader adds the view below.
        headerview=LayoutInflater.from(AppResourceUtils.getContext()).inflate(R.layout.header_showdetail,recyclerView.mRecyclerView,false);
        civ_header=(ImageView) headerview.findViewById(R.id.civ_header);
        tv_name = (TextView) headerview.findViewById(R.id.tv_name);
        tv_time = (TextView) headerview.findViewById(R.id.tv_time);
        tv_content = (TextView) headerview.findViewById(R.id.tv_content);
        show_more_fl=headerview.findViewById(R.id.show_more_fl);
        // Added as the list's header, so it scrolls with the replies instead of staying fixed.
        recyclerView.setNormalHeader(headerview);
        sliderLayout = (SliderLayout) headerview.findViewById(R.id.slider);
        slidePrice = (TextView) headerview.findViewById(R.id.slidePrice);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        // The avatar is loaded only when a URL is present and the header layout contains the view;
        // otherwise the layout's default image stays.
        if (!TextUtils.isEmpty(showsModel.getAvatarurl()) && civ_header != null) {
            ImageLoader.displayHeaderImage(showsModel.getAvatarurl(), civ_header);
        }
        tv_name.setText(showsModel.getUsername());
        tv_time.setText(showsModel.getSenddate());
        tv_content.setText(showsModel.getContent());
    }

    /**
     * Uses the title and back-button fields inherited from the base activity; the title is the
     * author's name followed by a fixed suffix.
     */
    private void initToolBar(){
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(showsModel.getUsername() + "的学咖秀评论");
        toorbar_back.setVisibility(View.VISIBLE);
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe((aVoid) -> {
            finish();
        });
    }

    /**
     * Asks for confirmation first; only the positive button goes on to the real delete request,
     * and the negative one just closes the dialog.
     */
    private void deleteShow(){
        new ConfirmDialog.Builder(this, "系统提醒", "是否删除此学咖秀？", "是的", "点错了").setPositiveButton(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteshowRightnow();
            }
        }).setNegativeButton(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Sends the delete with the current user id, the post id and the school id from the view
     * model; on error the alert shows the exception's message.
     */
    private void deleteshowRightnow() {

        String userid = viewmodel.getUserId();
        final String showid = showsModel.getShowid();
        String schoolid = viewmodel.getSchoolId();


        subscriptions.add(viewmodel.deleteShow(userid,showid,schoolid).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io()).doOnSubscribe(() -> {
            showLoading("正在提交...");
        }).subscribe((data) -> {
        }, (erro)->{
            showErrorAlert(erro.getMessage());
        }, ()->{
            showSuccessAlert("删除成功了!");
            // Tells other screens through the bus which post was removed so they can drop it from
            // their lists.
            rxBus.post(new BusEvent(BusEvent.EventType.DELETE_SHOW_SUCCESSED,showid));
            Handler mHandler = new Handler();
            // The activity closes 1500 ms after success rather than at once, leaving the success
            // alert on screen during that time.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    finish();
                }
            }, 1500);
        }));
    }
}
