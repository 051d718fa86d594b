/*
 * Shows a parent's scrolling feed of class news, with a header holding two radio buttons that pick
 * class-wide items (index 0) or the user's own items (index 1). onCreate builds the list, header,
 * empty layout and listeners in a fixed order, then asks for the first page. loadData subscribes
 * to the view model's page observable on an IO thread and, on the main thread, updates the adapter
 * and the load-more state. Bus events from other screens (publish, delete, comment, like, report)
 * are applied to the view model's list before the adapter is refreshed, and a long press sends a
 * like and posts the result on the bus.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.FreshNewsParentAdapter;
import com.selberix.callback.DebounceViewClickListener;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.ParentFreshNewsModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.helper.BusEvent;
import com.selberix.model.FreshNewBean;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FreshNewsParentActivity extends BaseActivity {
    @BindView(R.id.recyclerView_freshnews)
    UltimateRecyclerView recyclerView_fresh;
    /**
     * These empty-state widgets are not bound by ButterKnife; initEmpty looks them up inside the
     * recycler view, so they stay null until it runs.
     */
    TextView btn_empty_sure;
    TextView tv_empty_title;
    ImageView iv_empty_icon;
    View emptyView;
    /**
     * 0班级、1个人
     */
    public static int mCurrentIndex;
    private View headerView;
    private FreshNewsParentAdapter classfrashAdapter;
    AppCompatRadioButton classNews;
    AppCompatRadioButton myNews;
    LinearLayoutManager linearLayoutManager;
    /**
     * Static, so all instances of this activity share one model, and each onCreate replaces it
     * with a new one.
     */
    private static ParentFreshNewsModel viewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freshnews);
        ButterKnife.bind(this);
        // The model must exist before initView, because setList builds the adapter over the
        // model's display list.
        viewModel = new ParentFreshNewsModel();
        initToolBar();
        // The field is static, so it is reset here to make each new screen start on the class tab.
        mCurrentIndex = 0;
        // initView creates the adapter and the two header radio buttons, so it must run before
        // initEvent and initData, which use them.
        initView();
        initEmpty();
        initEvent();
        initData();
        configureRxBus();
        // The first page is requested only after the bus is configured and all listeners are in
        // place.
        loadData(AppConstants.LoadType.FirstPage);
    }
    private void initEmpty() {
        // The empty layout is found as the parent of its icon, and the other empty widgets are
        // then looked up relative to it; this relies on the recycler's layout containing
        // iv_empty_icon, or getParent is called on null.
        emptyView = (View) recyclerView_fresh.findViewById(R.id.iv_empty_icon).getParent();
        iv_empty_icon = (ImageView) emptyView.findViewById(R.id.iv_empty_icon);
        tv_empty_title = (TextView) emptyView.findViewById(R.id.tv_empty_title);
        btn_empty_sure = (TextView) emptyView.findViewById(R.id.btn_empty_sure);
    }

    @Override
    protected void busEventHandler(BusEvent event) {
        super.busEventHandler(event);
        BusEvent.EventType eventType = event.getType();
        if (eventType == BusEvent.EventType.APP_SEND_FRESH_NEWS_SUCCESS) {
            // After a successful publish the list is reloaded from the first page instead of
            // inserting the new item locally.
            loadData(AppConstants.LoadType.FirstPage);
        } else if (eventType == BusEvent.EventType.DELETE_NEWS_SUCCESS) {
            String zoneid = (String) event.getData();
            viewModel.deleteZone(zoneid);
            classfrashAdapter.refresh();
        } else if (eventType == BusEvent.EventType.APP_SEND_FRESH_COMMENT_SUCCESS) {
            String zoneid = (String) event.getData();
            viewModel.incrementReplyCount(zoneid);
            classfrashAdapter.refresh();
        } else if (eventType == BusEvent.EventType.APP_SEND_FRESH_LIKE_SUCCESS) {
            FreshNewBean zoneModel = (FreshNewBean) event.getData();
            viewModel.applyLike(zoneModel);
            classfrashAdapter.refresh();
        } else if (event.getType() == BusEvent.EventType.DO_REPORT_SUCCESSFULL) {
            String zoneid = (String) event.getData();
            // No adapter refresh follows here, so the list is not redrawn until a later refresh.
            viewModel.markReported(zoneid);
        }
    }

    private void initData() {
        // setChecked does not emit an RxView click, so this selects the class tab to match index 0
        // without starting a second load.
        classNews.setChecked(true);
        classfrashAdapter.refresh();
    }

    private void initView() {
        setList();

        // setloadmore uses the adapter created by setList, so the order of these calls matters.
        setloadmore();
        setHeaderView();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    private void setHeaderView() {
        // The header is inflated against the inner RecyclerView for its layout params but not
        // attached, and setNormalHeader adds it.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_freshnews, recyclerView_fresh.mRecyclerView, false);
        recyclerView_fresh.setNormalHeader(headerView);
        classNews = (AppCompatRadioButton) ButterKnife.findById(headerView, R.id.class_news);
        myNews = (AppCompatRadioButton) ButterKnife.findById(headerView, R.id.my_news);
    }

    private void setloadmore() {
        recyclerView_fresh.enableLoadmore();
        classfrashAdapter.setCustomLoadMoreView(LayoutInflater.
                from(this).inflate(R.layout.custom_bottom_progressbar, null));
    }

    private void setList() {

        recyclerView_fresh.setHasFixedSize(false);
        recyclerView_fresh.addItemDecoration(new DividerItemDecoration(this, 1));
        // The adapter is built over the model's display list, and the code later relies on
        // refresh() instead of handing it a new list.
        classfrashAdapter = new FreshNewsParentAdapter(this, viewModel.getDisplayList());

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView_fresh.setLayoutManager(linearLayoutManager);
        recyclerView_fresh.setHasFixedSize(false);
        recyclerView_fresh.setAdapter(classfrashAdapter);
    }

    private void initEvent() {

        // throttleFirst drops clicks within one second of the last accepted one: clicks at 0 ms
        // and 600 ms load once, and a click at 1200 ms loads again.
        RxView.clicks(classNews).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(view -> {
            mCurrentIndex = 0;
            loadData(AppConstants.LoadType.FirstPage);

        });

        RxView.clicks(myNews).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(view -> {
            mCurrentIndex = 1;
            loadData(AppConstants.LoadType.FirstPage);

        });

        recyclerView_fresh.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Fewer than 10 items means the first page was not full, so no further page is
                // requested; for example, 7 items returns here.
                if (itemsCount < 10) {
                    return;
                }
                loadData(AppConstants.LoadType.LoadMore);
            }
        });
        recyclerView_fresh.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(AppConstants.LoadType.FirstPage);

            }
        });

        classfrashAdapter.setItemClickListener(new DebounceViewClickListener() {
            @Override
            protected void onSingleClick(View v, int position) {
                // Taps on an empty list are ignored; otherwise the tapped item is passed to the
                // details screen, marked as not a teacher.
                if (viewModel.getDisplayList() == null || viewModel.getDisplayList().size() == 0)
                    return;
                Intent intent = new Intent(FreshNewsParentActivity.this, FreshNewsDetailsActivity.class);
                intent.putExtra("classZoneModel", viewModel.getDisplayList().get(position));
                intent.putExtra("isTeacher", false);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                super.onItemLongClick(view, position);
                // A like status of 1 shows the already-liked toast, posted through the shared
                // handler, and sends no request.
                if (viewModel.getDisplayList().get(position).getLikestatus() == 1) {
                    AppResourceUtils.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("您已点赞");
                        }
                    });
                }else {
                    AnalyticsHelper.onEvent(FreshNewsParentActivity.this, "fresh_good_btn");
                    final String childId = viewModel.getChildId();
                    final String zoneid = viewModel.getDisplayList().get(position).getZoneid();
                    final String childName = viewModel.getChildName();
                    final String schoolId = viewModel.getSchoolId();
                    // The like request runs on the IO scheduler and its result arrives on the main
                    // thread; only a result of 1 updates the item, and any other value is ignored
                    // silently.
                    viewModel.likeZone(childId, zoneid, childName, schoolId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(likeSuccessful -> {
                        if (likeSuccessful == 1) {
                            final FreshNewBean freshNewBean = viewModel.getDisplayList().get(position);
                            // A new bean carrying only the zone id and the updated liker string is
                            // posted on the bus, and the like handler applies it through
                            // applyLike.
                            FreshNewBean model = new FreshNewBean();
                            // The parent's name is put in front of the existing likers: "A"
                            // becomes "P , A", and an empty value becomes just "P".
                            freshNewBean.setLikeuser(TextUtils.isEmpty(freshNewBean.getLikeuser()) ? viewModel.getChildParentName() : viewModel.getChildParentName() + " , " + freshNewBean.getLikeuser());
                            model.setLikeuser(freshNewBean.getLikeuser());
                            model.setZoneid(freshNewBean.getZoneid());
                            showSuccessAlert("点赞+1");
                            rxBus.post(new BusEvent(BusEvent.EventType.APP_SEND_FRESH_LIKE_SUCCESS, model));
                        }
                    }, throwable -> {
                        // Errors from the like request are shown as an alert with the throwable's
                        // message.
                        showErrorAlert(throwable.getMessage());
                    });
                }
            }
        });

    }

    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("班级新鲜事");
        toorbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        operateImg.setVisibility(View.VISIBLE);
        operateImg.setImageResource(R.mipmap.icon_camera_new);
        // The camera icon opens the publish screen as a non-teacher, at most once per second.
        RxView.clicks(operateImg).throttleFirst(1, TimeUnit.SECONDS).subscribe(view -> {
            Intent intent = new Intent(FreshNewsParentActivity.this, PublishNewsActivity.class);
            intent.putExtra("isTeacher", false);
            startActivity(intent);
        });

    }

    private void loadData(AppConstants.LoadType loadType) {
        if(viewModel != null){
            // The loading dialog is shown only when the list is empty, so a pull-to-refresh or
            // load-more over existing items keeps the list visible.
            viewModel.loadForPageType(loadType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).doOnSubscribe(() -> {
                if (viewModel.getDisplayList() == null || viewModel.getDisplayList().size() == 0) {
                    showLoading("加载新鲜事~");
                }
            }).subscribe(loadedCount -> {
                dismissAlert();
                // fewer than a full page means there is nothing more to load
                if ((Integer) loadedCount < 10) {
                    // A page of 7 disables load-more; a page of 10 keeps it on, so the load-more
                    // listener can ask for the next page.
                    recyclerView_fresh.disableLoadmore();
                } else
                    recyclerView_fresh.reenableLoadmore();
                classfrashAdapter.refresh();
                // The swipe spinner is stopped on both the success path and the error path.
                recyclerView_fresh.setRefreshing(false);

            }, throwable -> {
                // On error, load-more is turned off and the error message and icon are written
                // into the empty layout found by initEmpty.
                dismissAlert();
                recyclerView_fresh.disableLoadmore();
                classfrashAdapter.refresh();
                recyclerView_fresh.setRefreshing(false);
                tv_empty_title.setText(throwable.getMessage());
                iv_empty_icon.setBackgroundDrawable(AppResourceUtils.getDrawable(R.mipmap.ic_prompt_crazy));
            });
        }
    }
}
