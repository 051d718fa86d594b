/*
 * Shows a teacher's feed of class news, with header radio buttons that switch between class items
 * (index 0) and the user's own items (index 1). onCreate runs setup in a fixed order and loads the
 * first page; loadData subscribes to the view model's page observable on the IO scheduler and, on
 * the main thread, updates the adapter and the load-more state. Bus events for publish, delete,
 * comment, like and report change the view model's list before a refresh. Taps open details as a
 * teacher, and long presses send a like and post the updated likers on the bus.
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

import com.selberix.adapter.FreshNewsAdapter;
import com.selberix.callback.DebounceViewClickListener;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.TeacherFreshNewsModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.helper.BusEvent;
import com.selberix.model.FreshNewBean;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FreshNewsTeacherActivity extends BaseActivity {
    @BindView(R.id.recyclerView_freshnews)
    UltimateRecyclerView recyclerView_fresh;
    /**
     * Not bound by ButterKnife; initEmpty fills these from the recycler's empty layout.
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
    private FreshNewsAdapter classfrashAdapter;
    AppCompatRadioButton classNews;
    AppCompatRadioButton myNews;
    LinearLayoutManager linearLayoutManager;

    /**
     * An instance field created in initView, so every use of it must come after initView has run.
     */
    private TeacherFreshNewsModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freshnews);
        ButterKnife.bind(this);
        initToolBar();
        // The static tab index is reset so a new screen starts on the class tab.
        mCurrentIndex = 0;
        // initView creates the model, the adapter and the header buttons that initEvent needs, so
        // it must come first.
        initView();
        initEmpty();
        initEvent();
        configureRxBus();
        // No tab is checked programmatically here; the first page loads once the bus and listeners
        // are ready.
        loadData(AppConstants.LoadType.FirstPage);
    }

    private void initEmpty() {
        // The empty layout is taken as the parent of its icon; this needs iv_empty_icon inside the
        // recycler's layout, or getParent is called on null.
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
            // A successful publish reloads from the first page.
            loadData(AppConstants.LoadType.FirstPage);
        } else if (eventType == BusEvent.EventType.DELETE_NEWS_SUCCESS) {
            final String zoneid = (String) event.getData();
            viewModel.deleteZone(zoneid);
            classfrashAdapter.refresh();
        } else if (eventType == BusEvent.EventType.APP_SEND_FRESH_COMMENT_SUCCESS) {
            final String zoneid = (String) event.getData();
            viewModel.incrementReplyCount(zoneid);
            classfrashAdapter.refresh();
        } else if (eventType == BusEvent.EventType.APP_SEND_FRESH_LIKE_SUCCESS) {
            FreshNewBean zoneModel = (FreshNewBean) event.getData();
            viewModel.applyLike(zoneModel);
            classfrashAdapter.refresh();
        } else if (event.getType() == BusEvent.EventType.DO_REPORT_SUCCESSFULL) {
            String zoneid = (String) event.getData();
            // Marking a report does not refresh the adapter.
            viewModel.markReported(zoneid);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        // The model is created before setList, because the adapter is built over its display list.
        viewModel = new TeacherFreshNewsModel();
        recyclerView_fresh.addItemDecoration(new DividerItemDecoration(this, 1));
        setList();
        setloadmore();
        setHeaderView();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    private void setHeaderView() {
        // The header is inflated with the inner RecyclerView for its layout params, left
        // unattached, and then added by setNormalHeader.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_freshnews, recyclerView_fresh.mRecyclerView, false);
        recyclerView_fresh.setNormalHeader(headerView);
        classNews = (AppCompatRadioButton) ButterKnife.findById(headerView, R.id.class_news);
        myNews = (AppCompatRadioButton) ButterKnife.findById(headerView, R.id.my_news);
    }

    private void setloadmore() {
        recyclerView_fresh.enableLoadmore();
        // Needs the adapter from setList, so it runs after it.
        classfrashAdapter.setCustomLoadMoreView(LayoutInflater.
                from(this).inflate(R.layout.custom_bottom_progressbar, null));
    }

    private void setList() {
        recyclerView_fresh.setHasFixedSize(false);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView_fresh.setLayoutManager(linearLayoutManager);
        recyclerView_fresh.setHasFixedSize(false);
        classfrashAdapter = new FreshNewsAdapter(this, viewModel.getDisplayList());
        recyclerView_fresh.setAdapter(classfrashAdapter);
    }

    private void initEvent() {

        // Clicks within one second of the last accepted one are dropped: a click at 0.4 s after
        // the first one does nothing.
        RxView.clicks(classNews).throttleFirst(1, TimeUnit.SECONDS).subscribe(view -> {
            mCurrentIndex = 0;
            DebugLog.logError("促发");
            loadData(AppConstants.LoadType.FirstPage);

        });

        RxView.clicks(myNews).throttleFirst(1, TimeUnit.SECONDS).subscribe(view -> {
            mCurrentIndex = 1;
            loadData(AppConstants.LoadType.FirstPage);

        });

        recyclerView_fresh.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // A first page with fewer than 10 items cannot have more pages, so load-more
                // returns early; for example, 9 items stops here.
                if (itemsCount < 10) {
                    return;
                }
                loadData(AppConstants.LoadType.LoadMore);
            }
        });
        recyclerView_fresh.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                DebugLog.logError("666666666");
                loadData(AppConstants.LoadType.FirstPage);

            }
        });

        // Tap and long-press handling for the list items.
        classfrashAdapter.setListener(new DebounceViewClickListener() {
            @Override
            protected void onSingleClick(View v, int position) {
                // Taps on an empty list are ignored.
                if (viewModel.getDisplayList() == null || viewModel.getDisplayList().size() == 0)
                    return;
                Intent intent = new Intent(FreshNewsTeacherActivity.this, FreshNewsDetailsActivity.class);
                intent.putExtra("classZoneModel", viewModel.getDisplayList().get(position));
                intent.putExtra("isTeacher", true);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                super.onItemLongClick(view, position);
                boolean aBoolean = false;
                // Status 1 shows the already-liked toast through the shared handler, and no
                // request is sent.
                if (viewModel.getDisplayList().get(position).getLikestatus() == 1) {
                    AppResourceUtils.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("您已点赞");
                        }
                    });
                }else {
                    AnalyticsHelper.onEvent(FreshNewsTeacherActivity.this,
                            "fresh_good_btn");
                    final String childId = viewModel.getChildId();
                    final String zoneid = viewModel.getDisplayList().get(position).getZoneid();
                    // The like request runs on the IO scheduler and its result arrives on the main
                    // thread; only a result of 1 updates the item.
                    viewModel.likeZone(childId, zoneid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(likeSuccessful -> {
                        if (likeSuccessful == 1) {
                            FreshNewBean freshNewBean = viewModel.getDisplayList().get(position);
                            // A new bean carrying only the zone id and the likers is posted on the
                            // bus, and applyLike in the handler consumes it.
                            FreshNewBean model = new FreshNewBean();
                            // The teacher's name is put in front of the existing likers: "A"
                            // becomes "T , A", and an empty value becomes "T".
                            freshNewBean.setLikeuser(TextUtils.isEmpty(freshNewBean.getLikeuser()) ? viewModel.getTeacherName() : viewModel.getTeacherName() + " , " + freshNewBean.getLikeuser());
                            model.setZoneid(freshNewBean.getZoneid());
                            model.setLikeuser(freshNewBean.getLikeuser());
                            showSuccessAlert("点赞+1");
                            rxBus.post(new BusEvent(BusEvent.EventType.APP_SEND_FRESH_LIKE_SUCCESS, model));
                        }
                    }, throwable -> {
                        // The failure message is shown as an error alert.
                        showErrorAlert(throwable.getMessage());
                        setList();
                        setloadmore();
                        setHeaderView();
                        initEvent();
                    });
                }
            }
        });

    }

    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("班级新鲜事");
        operateImg.setVisibility(View.VISIBLE);
        operateImg.setImageResource(R.mipmap.icon_camera_new);
        // The camera icon opens the publish screen as a teacher, at most once per second.
        RxView.clicks(operateImg).throttleFirst(1, TimeUnit.SECONDS).subscribe(view -> {
            Intent intent = new Intent(FreshNewsTeacherActivity.this, PublishNewsActivity.class);
            intent.putExtra("isTeacher", true);
            startActivity(intent);
        });
        // The back arrow finishes the screen, throttled so repeated taps within one second are
        // ignored.
        RxView.clicks(toorbar_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(view -> {
            finish();
        });
    }

    private void loadData(AppConstants.LoadType loadType) {
        // This dereferences the model without a null check and shows no loading dialog, so
        // progress is shown only by the swipe spinner or the load-more footer.
        viewModel.loadForPageType(loadType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(loadedCount -> {
            // fewer than a full page means there is nothing more to load
            if ((Integer) loadedCount < 10) {
                // 7 loaded items turn load-more off, and 10 turn it back on.
                recyclerView_fresh.disableLoadmore();
            } else
                recyclerView_fresh.reenableLoadmore();
            classfrashAdapter.refresh();
            recyclerView_fresh.setRefreshing(false);

        }, throwable -> {
            // On error, load-more is disabled, the spinner stops, and the message and error icon
            // go into the empty layout before the refresh.
            recyclerView_fresh.disableLoadmore();
            recyclerView_fresh.setRefreshing(false);
            tv_empty_title.setText(throwable.getMessage());
            iv_empty_icon.setBackgroundDrawable(AppResourceUtils.getResources().getDrawable(R.mipmap.ic_prompt_crazy));
            classfrashAdapter.refresh();

        });
    }
}
