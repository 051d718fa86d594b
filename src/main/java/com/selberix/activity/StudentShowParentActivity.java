/*
 * Parent-facing performance screen: a header with the current child's name, avatar, a background
 * image and a grid of medal counts sits above a paged, pull-to-refresh list of performance
 * records. PerformanceViewModel holds the lists both adapters read, and each load just tells an
 * adapter to redraw. onCreate creates the view model first, then the list adapter that the
 * load-more view and sticky-header decoration attach to, then the header and the first loads. A
 * loading animation fills the empty panel until the first page returns, after which it shows the
 * list, a no-data prompt or the error message.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.StudentShowParentAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.StudentPerformanceModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.PageTipsUtil;
import com.selberix.utils.StringUtils2;
import com.selberix.view.NoScrollGridView;
import com.selberix.viewmodel.PerformanceViewModel;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 家长端-学生荣誉
 */
public class StudentShowParentActivity extends BaseActivity {

    @BindView(R.id.ivEmptyIcon)
    ImageView ivEmptyIcon;

    @BindView(R.id.btnEmptySure)
    TextView btnEmptySure;

    @BindView(R.id.tvEmptyTitle)
    TextView tvEmptyTitle;

    @BindView(R.id.emptyRoot)
    RelativeLayout emptyRoot;

    @BindView(R.id.rlRecyclerView)
    RelativeLayout rlRecyclerView;

    @BindView(R.id.ultRecycler)
    UltimateRecyclerView recyclerView;

    private PageTipsUtil pageTisUtil;

    private StudentShowParentAdapter adapter;

    private PerformanceViewModel viewModel;

    /**
     * Holds only the page-load subscriptions, which onDestroy cancels.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    //头部控件
    ImageView myIvHeaderBackgroud;
    /**
     * Header views are looked up inside headerView rather than bound by ButterKnife.bind, because
     * the header is inflated separately.
     */
    TextView mytvusername;
    CircleImageView myCivHeader;
    NoScrollGridView nsg;

    private View headerView;

    LinearLayoutManager linearLayoutManager;

    /**
     * Medal grid adapter over viewModel.getStudentPerformances(); loadStudentPerformance triggers
     * its redraws.
     */
    private com.zhy.base.adapter.abslistview.CommonAdapter<StudentPerformanceModel> performanceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_student_show);
        // Bind first, since initEmpty and initList use bound views; initData must precede the
        // other init steps because they read viewModel.
        ButterKnife.bind(this);
        initToolBar();
        initData();
        initEmpty();
        initList();

        recyclerView.enableLoadmore();
        // Needs adapter, so initList must already have run.
        adapter.setCustomLoadMoreView(LayoutInflater.from(this).inflate(R.layout.custom_bottom_progressbar, null));
        recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                DebugLog.logWithTag("loadMore","loadMore data---------" );
                getPerformanceList(AppConstants.LoadType.LoadMore);

            }
        });
        recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPerformanceList(AppConstants.LoadType.FirstPage);
            }
        });

        // Runs after initList because the sticky-header decoration wraps adapter.
        initHeader();
        getPerformanceList(AppConstants.LoadType.FirstPage);
        loadStudentPerformance();
    }

    private void initHeader()
    {
        // Inflated with the inner RecyclerView as parent for layout params but not attached;
        // setNormalHeader adds it.
        headerView= LayoutInflater.from(this).inflate(R.layout.header_parent_student_show,recyclerView.mRecyclerView,false);
        StickyRecyclerHeadersDecoration headerAdapter = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headerAdapter);

        recyclerView.setNormalHeader(headerView);

        recyclerView.setOnParallaxScroll(new UltimateRecyclerView.OnParallaxScroll() {
            @Override
            public void onParallaxScroll(float percentage, float offset, View parallaxView) {

            }
        });
        myIvHeaderBackgroud=ButterKnife.findById(headerView, R.id.my_iv_header_backgroud);
        mytvusername=ButterKnife.findById(headerView, R.id.my_tv_username);
        myCivHeader=ButterKnife.findById(headerView, R.id.my_civ_header);
        nsg=ButterKnife.findById(headerView,R.id.nsg);
        // The avatar view always gets the URL; the background loads only for a non-empty URL,
        // using that URL with a fixed query suffix.
        ImageLoader.displayHeaderImage(viewModel.getCurrentChild().getAvatarurl(),myCivHeader);
        if (!StringUtils2.isEmpty(viewModel.getCurrentChild().getAvatarurl()))
        {
            ImageLoader.displayImage(viewModel.getCurrentChild().getAvatarurl()+"?imageMogr2/gravity/Center/crop/600x400/blur/30x10",myIvHeaderBackgroud);
        }
        performanceAdapter=new com.zhy.base.adapter.abslistview.CommonAdapter<StudentPerformanceModel>(this,R.layout.item_classcircle_gv_panel,viewModel.getStudentPerformances()) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder,StudentPerformanceModel studentPerformanceModel) {

                // Each cell shows the medal image and, as HTML, the title followed by the total
                // count in green inside parentheses.
                ImageLoader.displayImage(studentPerformanceModel.getMedalurl(), (ImageView) holder.getView(R.id.panel_item_iv_menu_icon));
                ((TextView) holder.getView(R.id.panel_item_tv_menu_name)).setText(Html.fromHtml(studentPerformanceModel.getMedaltitle() + "(<font color=" + AppResourceUtils.getColor2(R.color.green) + "> " + studentPerformanceModel.getTotalcount() + " </font > )"));


            }
        };
        nsg.setAdapter(performanceAdapter);
        mytvusername.setText(viewModel.getCurrentChild().getChildrenname());

    }


    private void initList() {

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(false);

        adapter = new StudentShowParentAdapter(this, viewModel.getPerformances());
        recyclerView.setAdapter(adapter);
    }


    private void initEmpty() {

        // Shows a loading animation and prompt until the first page load stops it.
        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
        pageTisUtil.setImageResource(R.anim.loading);
        tvEmptyTitle.setText(R.string.prompt_loading);
        pageTisUtil.startAnimation();
    }

    private void initData() {

        viewModel = new PerformanceViewModel();
    }

    private void loadStudentPerformance()
    {
        // Each emission redraws the medal grid; the empty error handler keeps RxJava from raising
        // OnErrorNotImplementedException, so a failure leaves the grid as it was.
        viewModel.loadStudentPerformances()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(integer -> performanceAdapter.notifyDataSetChanged(), throwable -> {
                });

    }

    /**
     * Loads the first or the next page on an io thread and updates the UI on the main thread; the
     * emitted count is compared with 10 and subtracted from the list size below.
     */
    private void getPerformanceList(final AppConstants.LoadType loadType) {

        subscriptions.add(viewModel.loadPage(loadType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(count -> {
                    pageTisUtil.stopAnimation();

                    // A non-empty list swaps the empty panel for the list; otherwise the panel
                    // changes from the loading state to a no-data prompt.
                    if (viewModel.getPerformances().size() > 0) {
                        emptyRoot.setVisibility(View.GONE);
                        rlRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        pageTisUtil.setImageResource(R.mipmap.ic_prompt_smile);
                        tvEmptyTitle.setText(R.string.prompt_no_parent_student_show);
                    }

                    // Fewer than 10 turns load-more off, e.g. 7; 10 or more turns it back on.
                    if (count < 10) {
                        recyclerView.disableLoadmore();
                    } else {
                        recyclerView.reenableLoadmore();
                    }

                    adapter.notifyDataSetChanged();

                    // After load-more it scrolls near the start of the new batch: 30 items with
                    // count 10 go to position 18; when the total does not exceed count, e.g. 10
                    // and 10, to 8.
                    if (loadType == AppConstants.LoadType.LoadMore)
                    {
                        int totalCount=viewModel.getPerformances().size();
                        DebugLog.logWithTag("loadMore","Load Data Complete -----------"+  totalCount +" "+ count);
                        if (totalCount>count)
                        {
                            linearLayoutManager.scrollToPosition(viewModel.getPerformances().size() - count -2 );
                        }
                        else
                        {
                            linearLayoutManager.scrollToPosition(totalCount -2);
                        }

                    }

                    // Ends the pull-to-refresh spinner; the error path does the same.
                    recyclerView.setRefreshing(false);

                }, throwable -> {
                    pageTisUtil.stopAnimation();
                    // The error text replaces the prompt only when nothing is loaded; existing
                    // rows otherwise stay visible.
                    if (viewModel.getPerformances().size() == 0) {
                        pageTisUtil.setImageResource(R.mipmap.ic_prompt_crazy);
                        tvEmptyTitle.setText(throwable.getMessage());
                    }

                    recyclerView.setRefreshing(false);
                    linearLayoutManager.scrollToPosition(viewModel.getSafeCount() - 1);
                }));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending page loads; the animation is stopped only if initEmpty created its
        // helper.
        subscriptions.unsubscribe();
        if (pageTisUtil != null)
            pageTisUtil.stopAnimation();
    }

    /**
     * 初始化toolbar
     */
    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("学生表现");
        // A click on the back arrow closes the screen.
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(aVoid -> {
            finish();
        });
    }
}
