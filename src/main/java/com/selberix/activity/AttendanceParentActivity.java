/*
 * Shows the current child's attendance records in a paged list with sticky section headers, below
 * a header view with the child's avatar and name. loadData fetches a page through
 * AttendanceViewModel, which emits the number of items that page brought. A page of fewer than 10
 * items turns load-more off; a full page turns it back on. Pull-to-refresh reloads the first page,
 * and after a load-more the list scrolls back near where the old data ended.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.selberix.adapter.AttendanceAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.utils.DebugLog;
import com.selberix.viewmodel.AttendanceViewModel;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AttendanceParentActivity extends BaseActivity {
    private AttendanceViewModel viewModel;
    LinearLayoutManager linearLayoutManager;
    private AttendanceAdapter adapter;
    @BindView(R.id.recyclerView)
    UltimateRecyclerView recyclerView;
    private View headerView;
    private CircleImageView civHeader;
    private TextView tvName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_parent);
        ButterKnife.bind(this);
        initToolbar();

        viewModel = new AttendanceViewModel();
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(false);

        adapter = new AttendanceAdapter(this, viewModel.getAttendances());
        recyclerView.setAdapter(adapter);
        recyclerView.enableLoadmore();

        // The custom progress bar layout is shown as the footer while more items load.
        adapter.setCustomLoadMoreView(LayoutInflater.from(this).inflate(R.layout.custom_bottom_progressbar, null));

        // The sticky headers come from the adapter, so AttendanceAdapter must provide header views
        // for this decoration.
        StickyRecyclerHeadersDecoration wrapperAdapter = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(wrapperAdapter);

        // The header is inflated against the inner RecyclerView with attachToRoot false, so it
        // gets that view's layout params; setNormalHeader then attaches it.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_attendance_parent, recyclerView.mRecyclerView , false);
        // This must run after viewModel is created, because the header reads getCurrentChild().
        setHeaderView();
        recyclerView.setNormalHeader(headerView);
        recyclerView.setOnParallaxScroll(new UltimateRecyclerView.OnParallaxScroll() {
            @Override
            public void onParallaxScroll(float progress, float currentY, View view) {

            }
        });
        recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                DebugLog.logWithTag("loadMore", "loadMore data---------itemsCount=" + itemsCount + " maxLastVisiblePosition" + maxLastVisiblePosition);
                // No request is sent unless the list holds at least 10 items, matching the
                // page-size check in loadData. For example, 7 items means there is no next page to
                // ask for.
                if (itemsCount >=10) {
                    loadData(AppConstants.LoadType.LoadMore);
                }
            }
        });

        recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(AppConstants.LoadType.FirstPage);
            }
        });

        loadData(AppConstants.LoadType.FirstPage);
    }
    private void loadData(AppConstants.LoadType loadType){
        viewModel.loadPage(loadType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(loadedCount->{
                    // The count of items this load returned. For example, 10 turns load-more back
                    // on, while 4 turns it off because no further page is expected.
                    int itemSize = (int) loadedCount;
                    if (itemSize < 10) {
                        recyclerView.disableLoadmore();
                    } else {
                        recyclerView.reenableLoadmore();
                    }
                    adapter.notifyDataSetChanged();
                    if(loadType== AppConstants.LoadType.LoadMore){
                        int currentSize = viewModel.getAttendances().size();
                        DebugLog.logWithTag("loadMore", "Load Data Complete -----------"+currentSize +" "+itemSize);
                        // Scrolls to just before where the newly loaded items begin. For example,
                        // with 30 items after a load of 10, it goes to 30-10-2=18. If the whole
                        // list is this one page, it goes to currentSize-2 instead.
                        if(currentSize>itemSize){
                            linearLayoutManager.scrollToPosition(viewModel.getAttendances().size()-itemSize-2);
                        }else {
                            linearLayoutManager.scrollToPosition(currentSize-2);
                        }
                    }
                    recyclerView.setRefreshing(false);

                }, error -> {
                    // On error load-more is turned off, the list is redrawn and refreshing stops;
                    // the scroll target comes from getSafeCount().
                    recyclerView.disableLoadmore();
                    adapter.notifyDataSetChanged();
                    recyclerView.setRefreshing(false);
                    linearLayoutManager.scrollToPosition(viewModel.getSafeCount() - 1);
                });

    }
    private void setHeaderView(){
        civHeader = (CircleImageView) ButterKnife.findById(headerView, R.id.civ_header);
        tvName = (TextView) ButterKnife.findById(headerView, R.id.tv_name);

        // getCurrentChild() must not return null here, or building the header throws.
        ImageLoader.displayHeaderImage(viewModel.getCurrentChild().getAvatarurl(), civHeader);
        tvName.setText(viewModel.getCurrentChild().getChildrenname());
    }
    private void initToolbar(){
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("课堂考勤");
        RxView.clicks(toorbar_back).subscribe(aVoid -> {
            finish();
        });
    }
}
