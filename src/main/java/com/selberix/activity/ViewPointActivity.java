/*
 * Shows one discussion topic: a header with the topic's title, term number, follow button,
 * viewpoint count and an embedded web page, above a paged, pull-to-refresh list of viewpoints.
 * onCreate reads the intent, builds a TopicPresenter, wires the list and header, then loads the
 * topic detail. The presenter owns both the topic detail and the viewpoint list the adapter shows,
 * so every screen update reads from and writes to that shared state before notifying the adapter.
 * Bus events from other screens edit the shown viewpoints in place, and leaving the screen can
 * post a follow-change event back.
 */
package com.selberix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

import com.selberix.adapter.ViewPointAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.callback.ItemClickListener;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.helper.BusEvent;
import com.selberix.helper.RxBus;
import com.selberix.model.ViewPointModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.IntentLauncher;
import com.selberix.utils.SharedPrefs;
import com.selberix.viewmodel.TopicPresenter;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ViewPointActivity extends BaseActivity {

    /**
     * Each view bound here is assigned by ButterKnife.bind in onCreate, so none of them may be
     * touched before that call.
     */
    @BindView(R.id.recyclerView)       UltimateRecyclerView recyclerView;
    @BindView(R.id.tv_said_view)       TextView tvSaidView;
    @BindView(R.id.rl_bottom)          RelativeLayout rlBottom;
    @BindView(R.id.iv_empty_icon)      ImageView       ivEmptyIcon;
    @BindView(R.id.tv_empty_title)     TextView        tvEmptyTitle;
    @BindView(R.id.btn_empty_sure)     TextView        btnEmptySure;
    @BindView(R.id.empty_root)         RelativeLayout emptyRoot;

    private ViewPointAdapter adapter;
    private View headerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Intent flag that changes several things: the toolbar icon for the user's own viewpoints is
     * shown, the term number label is left unset, and the back handling never posts a
     * follow-change event.
     */
    private boolean isShowDialog;
    private String topicid;
    /**
     * Holds the opposite of the topic detail's isfollow flag: 1 means the topic is not followed,
     * so a click follows it, and 0 means it is followed, so a click unfollows it. The click
     * handler sends this value straight to followTopic as its status.
     */
    private int isFollow;
    /**
     * These header views are looked up from headerView in initList, not bound by ButterKnife, so
     * they stay null until initList has run.
     */
    private TextView tvTopicTitle,ivFocus,tv_no,tvViewpointCount;
    private WebView webview;

    /**
     * Index of the last viewpoint the user opened; the bus handlers use it to find which row an
     * event from the detail screen refers to.
     */
    private int selectPosition = 0;
    /**
     * Local copy of the topic's viewpoint count, decremented when a delete event arrives, so the
     * header text can change without reloading the detail.
     */
    private int viewPointCount = 0;
    //viewPoint
    private TopicPresenter viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The calls below must keep this order: initdata sets topicid and the presenter that
        // initList passes to the adapter, initToolBar reads isShowDialog, and initEvent subscribes
        // to ivFocus, which only initList finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_said_something);
        ButterKnife.bind(this);
        configureRxBus();
        initdata();
        initToolBar();
        initList();
        initEvent();
        loadData();

    }

    private void loadData(){
        // The first page of viewpoints comes from the load-more listener, which the list fires on
        // its first layout.
        getDetailTopic();
    }

    private void initEvent() {
        // Does nothing when isFollow is neither 0 nor 1. The analytics map records the "follow"
        // value before the request, whether or not the request later succeeds.
        RxView.clicks(ivFocus).subscribe(v -> {
            HashMap map1 = new HashMap();
            if (isFollow == 0){
                map1.put("follow", "1");
                AnalyticsHelper.onEventWithMap(this, "viewpoint_follow_btn", map1);
                    followTopic(0);
            }else if (isFollow == 1){
                    map1.put("follow", "0");
                AnalyticsHelper.onEventWithMap(this, "viewpoint_follow_btn", map1);
                    followTopic(1);
            }
        });

        RxView.clicks(tvSaidView).subscribe(v -> {
            Intent intent = new Intent(ViewPointActivity.this,SendViewPointActivity.class);
            intent.putExtra("isShowDialog",isShowDialog);
            intent.putExtra("topicid",topicid);
            startActivity(intent);
        });

        // Retry button of the empty view: reloads the topic detail and the first page of
        // viewpoints together.
        RxView.clicks(btnEmptySure).subscribe(v -> {
            getDetailTopic();
            loadViewPoint(AppConstants.LoadType.FirstPage);
        });
    }

    private void initList() {
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The adapter gets the presenter's own viewpoint list, so notifyDataSetChanged after the
        // presenter or a bus handler changes that list is enough to redraw it.
        adapter = new ViewPointAdapter(this,viewModel.getViewPoints(),topicid,viewModel);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setCustomLoadMoreView(LayoutInflater.from(this).inflate(R.layout.custom_bottom_progressbar, null));

        // Inflated against the inner RecyclerView with attachToRoot false, so its layout params
        // fit the list while UltimateRecyclerView adds it as the header.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_said_something, recyclerView.mRecyclerView, false);
        recyclerView.setNormalHeader(headerView);
        recyclerView.setOnParallaxScroll(new UltimateRecyclerView.OnParallaxScroll() {
            @Override
            public void onParallaxScroll(float percentage, float offset, View parallaxView) {
            }
        });

        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Saved so that later bus events from the detail screen can be matched to this
                // row.
                selectPosition = position;
                Intent intent = new Intent(ViewPointActivity.this,ViewPointDetailActivity.class);
                intent.putExtra("topicid",topicid);
                intent.putExtra("viewPointModel", (Serializable) viewModel.getViewPoints().get(position));
                startActivity(intent);
            }
        });

        tv_no = ButterKnife.findById(headerView,R.id.tv_no);
        tvTopicTitle = ButterKnife.findById(headerView,R.id.tv_topic_title);
        ivFocus = ButterKnife.findById(headerView,R.id.iv_focus);
        webview = ButterKnife.findById(headerView,R.id.webView);
        tvViewpointCount = ButterKnife.findById(headerView,R.id.tv_viewpointcount);

        // Hides the bottom "say something" bar unless the stored "newTopic" value equals the
        // presenter's term number, compared ignoring case; viewpointHeader repeats this check once
        // the detail has loaded.
        if (!SharedPrefs.getInstance().getString("newTopic", "").equalsIgnoreCase(viewModel.getTopicDetail().getTermno())) {
            rlBottom.setVisibility(View.GONE);
        }

        recyclerView.enableLoadmore();

        recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                DebugLog.logWithTag("loadMore","loadMore data---------");
                // Asks the presenter for the next page; loadViewPoint then turns load-more off or
                // back on based on the result.
                loadViewPoint(AppConstants.LoadType.LoadMore);
            }
        });


        recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadViewPoint(AppConstants.LoadType.FirstPage);
            }
        });
    }

    private void initdata() {
        // Starts as 0, meaning followed; viewpointHeader replaces it once the topic detail
        // arrives.
        isFollow = 0;
        isShowDialog = getIntent().getBooleanExtra("isShowDialog",false);
        topicid = getIntent().getStringExtra("topicid");

        viewModel = new TopicPresenter(topicid);
    }


    private void followTopic(final int status) {
        // The request runs on the io scheduler while its callbacks run on the main thread, so the
        // view changes in the completion block are made on the UI thread.
        viewModel.followTopic(status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(()->{
                    showLoading("正在提交数据...");
                })
                .subscribe(result -> {

                }, throwable -> {
                    showErrorAlert(throwable.getLocalizedMessage());
                }, () -> {
                    dismissAlert();
                    // status 0 was an unfollow: the button switches to the orange follow label and
                    // isFollow becomes 1. status 1 was a follow: the button turns grey with the
                    // unfollow label and isFollow becomes 0.
                    if (status==0){
                        showSuccessAlert("您关注的话题取消成功了");
                        isFollow = 1;
                        ivFocus.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_orange));
                        ivFocus.setText("+关注");
                        ivFocus.setTextColor(getResources().getColor(com.keyboard.view.R.color.white));
                    }else if (status==1){
                        showSuccessAlert("成功关注话题");
                        isFollow = 0;
                        ivFocus.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gray));
                        ivFocus.setText("取消关注");
                        ivFocus.setTextColor(getResources().getColor(R.color.middle_textcolor));
                    }
                });

    }

    private void loadViewPoint(AppConstants.LoadType type){
            viewModel.loadViewPoints(type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(result -> {
                        adapter.notifyDataSetChanged();
                        if ((Boolean) result){
                            recyclerView.disableLoadmore();
                        }else {
                            recyclerView.reenableLoadmore();
                        }
                        DebugLog.logError("加载数据: "+new Gson().toJson(viewModel.getViewPoints()));
                        recyclerView.setRefreshing(false);
                    }, throwable -> {
                        recyclerView.setRefreshing(false);
                    }, () -> {

                    });
    }

    private void getDetailTopic(){
        viewModel.loadTopicDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    showLoading("正在请求数据...");
                })
                .subscribe(result -> {
                    dismissAlert();
                }, throwable -> {
                    // On failure the list is hidden and the empty view shows the error message
                    // with a prompt icon, and its retry button can run the load again.
                    showErrorAlert(throwable.getLocalizedMessage());
                    recyclerView.setVisibility(View.GONE);
                    emptyRoot.setVisibility(View.VISIBLE);
                    tvEmptyTitle.setText(throwable.getMessage());
                    ivEmptyIcon.setBackgroundResource(R.mipmap.ic_prompt_crazy);
                }, () -> {
                    // webInit and viewpointHeader both read the topic detail, so they run only
                    // after the load has completed.
                    emptyRoot.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    webInit();
                    viewpointHeader();
                });
    }

    private void viewpointHeader() {
        isFollow = viewModel.getTopicDetail().getIsfollow();
        tvTopicTitle.setText(viewModel.getTopicDetail().getTitle());
       // The term number label is filled only when the screen was not opened with isShowDialog.
       if (!isShowDialog){
           tv_no.setText(viewModel.getTopicDetail().getTermno() +"期");
       }

        viewPointCount = viewModel.getTopicDetail().getViewpointcount();
        // "共有" is two characters, so the count's digits start at index 2; for a count of 15,
        // colorStr is "15" and the green span covers indices 2 to 4.
        SpannableString spannableString = new SpannableString("共有" +viewPointCount+ "人发表了他的观点");
        String colorStr = viewPointCount+"" ;
        spannableString.setSpan(new ForegroundColorSpan(Color.GREEN),2,2+colorStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvViewpointCount.setText(spannableString);

        // Sets isFollow to the opposite of the server flag and shows the matching button style;
        // any flag other than 0 or 1 leaves the previous state.
        if (viewModel.getTopicDetail().getIsfollow() == 0){
            isFollow = 1;
            ivFocus.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_orange));
            ivFocus.setText("+关注");
            ivFocus.setTextColor(getResources().getColor(com.keyboard.view.R.color.white));
        }else if (viewModel.getTopicDetail().getIsfollow() ==1){
            isFollow = 0;
            ivFocus.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gray));
            ivFocus.setText("取消关注");
            ivFocus.setTextColor(getResources().getColor(R.color.middle_textcolor));
        }

        // The bottom bar is hidden once the user has posted a viewpoint here; otherwise it shows
        // only when the stored "newTopic" value matches this topic's term number.
        if (viewModel.getTopicDetail().getIsviewpoint()==1){
            rlBottom.setVisibility(View.GONE);
        }else {
            if (SharedPrefs.getInstance().getString("newTopic", "").equalsIgnoreCase(viewModel.getTopicDetail().getTermno())) {
                rlBottom.setVisibility(View.VISIBLE);
            }else {
                rlBottom.setVisibility(View.GONE);
            }
        }

    }

    private void webInit() {
        webview.getSettings().setJavaScriptEnabled(true);
        if(null != webview) {
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links IntentLauncher can open are consumed here; other http or https links
                    // open in ActivitiesDetailActivity, and any other URL returns false so the
                    // WebView loads it itself.
                    if (!IntentLauncher.startUrlIfValid(ViewPointActivity.this, url)) {
                        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                            Intent intent = new Intent(ViewPointActivity.this,ActivitiesDetailActivity.class);
                            intent.putExtra("activitiesUrl",url);
                            intent.putExtra("intentTitle","详情");
                            startActivity(intent);
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return true;
                    }
                }


            });
             // Loads the page URL from the topic detail, which getDetailTopic has just loaded.
             webview.loadUrl(viewModel.getTopicDetail().getHttpurl());
        }

    }



    private void initToolBar(){
        // toorbar_back, toolbarTitle and operateImg are inherited fields set up by BaseActivity.
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("我有话说");
        if (isShowDialog){
            operateImg.setVisibility(View.VISIBLE);
            operateImg.setImageResource(R.mipmap.icon_myshow);
        }

        // throttleFirst keeps only the first tap in each 500 ms window, so a fast double tap
        // cannot finish the screen or post the event twice.
        RxView.clicks(toorbar_back).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // 话题未关注时通知其他页面
            if (isShowDialog || !ivFocus.getText().toString().equalsIgnoreCase("+关注")){
                finish();
            }else {
                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.CHANGE_FOLLOW_TOPIC,topicid));
                finish();
            }
        });
        // Opens the user's own viewpoints, passing the logged-in user's avatar URL; operateImg is
        // visible only when isShowDialog is set.
        RxView.clicks(operateImg).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            Intent intent = new Intent(ViewPointActivity.this,MyViewPointActicity.class);
            intent.putExtra("headerurl",viewModel.getLoginUser().getAvatarurl());
            startActivity(intent);
        });
    }

    @Override
    protected void busEventHandler(BusEvent event){
        // Event types are tested one after another with separate ifs, and each handler casts the
        // event data to the type it expects.
        if (event.getType() == BusEvent.EventType.DELETE_MY_VIEWPOINT) {
            ViewPointModel tempModel = (ViewPointModel) event.getData();
            // Removing the deleted viewpoint means the user has no viewpoint on this topic any
            // more, so isviewpoint is set to 0 and the bottom bar visibility is worked out again
            // as in viewpointHeader.
            if (viewModel.getViewPoints().contains(tempModel)){
                viewModel.getViewPoints().remove(tempModel);
                adapter.notifyDataSetChanged();
                viewModel.getTopicDetail().setIsviewpoint(0);
                if (viewModel.getTopicDetail().getIsviewpoint()==1){
                    rlBottom.setVisibility(View.GONE);
                }else {
                    if (SharedPrefs.getInstance().getString("newTopic", "").equalsIgnoreCase(viewModel.getTopicDetail().getTermno()))
                        rlBottom.setVisibility(View.VISIBLE);
                    else
                        rlBottom.setVisibility(View.GONE);
                }
                // Keeps the header count in step with the removal; for example 15 becomes 14 and
                // the green span then covers "14".
                viewPointCount--;
                SpannableString spannableString = new SpannableString("共有" +viewPointCount+ "人发表了他的观点");
                String colorStr = viewPointCount+"" ;
                spannableString.setSpan(new ForegroundColorSpan(Color.GREEN),2,2+colorStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvViewpointCount.setText(spannableString);
            }
        }

        if (event.getType() == BusEvent.EventType.ADD_VIEWPOINT_REPLYCOUNT) {
            ViewPointModel tempModel = (ViewPointModel) event.getData();
            // The update goes to the row at selectPosition only when that row equals the event's
            // model; the size check stops get from going out of bounds if the list shrank after
            // the click.
            if (viewModel.getViewPoints().contains(tempModel) && selectPosition < viewModel.getViewPoints().size() && viewModel.getViewPoints().get(selectPosition).equals(tempModel)) {
                viewModel.getViewPoints().get(selectPosition).setReplycount(tempModel.getReplycount());
                adapter.notifyDataSetChanged();
            }
        }


        if (event.getType() == BusEvent.EventType.CHANGE_FAVOURS_STATUS) {
            ViewPointModel tempModel = (ViewPointModel) event.getData();
            if (viewModel.getViewPoints().contains(tempModel) && selectPosition < viewModel.getViewPoints().size() && viewModel.getViewPoints().get(selectPosition).equals(tempModel)) {
                viewModel.getViewPoints().get(selectPosition).setFavourstatus(tempModel.getFavourstatus());
                viewModel.getViewPoints().get(selectPosition).setFavourcount(tempModel.getFavourcount());
                viewModel.getViewPoints().get(selectPosition).setDisfavourcount(tempModel.getDisfavourcount());
                adapter.notifyDataSetChanged();
            }
        }

        // Another screen reported that this topic is no longer followed, so the button is reset to
        // the follow state.
        if (event.getType() == BusEvent.EventType.CHANGE_FOLLOW_TOPIC) {
            String tempStr = (String) event.getData();
            if (tempStr.equalsIgnoreCase(topicid)){
                isFollow = 1;
                ivFocus.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_orange));
                ivFocus.setText("+关注");
                ivFocus.setTextColor(getResources().getColor(com.keyboard.view.R.color.white));
            }
        }



        if (event.getType() == BusEvent.EventType.Topic_Reported) {
            int reportstatus = (int) event.getData();
            // Only the bounds of selectPosition are checked here; the report status is written to
            // whichever viewpoint is at that index.
            if (viewModel.getViewPoints().size() > selectPosition){
                viewModel.getViewPoints().get(selectPosition).setReportstatus(reportstatus);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the button shows the follow label, meaning the topic is not followed, and
            // isShowDialog is false, other screens are told through CHANGE_FOLLOW_TOPIC before
            // this one finishes; otherwise it just finishes.
            if (isShowDialog || !ivFocus.getText().toString().equalsIgnoreCase("+关注")){
                finish();
            }else {
                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.CHANGE_FOLLOW_TOPIC,topicid));
                finish();
            }
            // Returning true consumes the back key so the default back handling does not run as
            // well.
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the header WebView so its page and resources go away with the activity.
        if (webview != null) {
            webview.destroy();
        }
    }

}
