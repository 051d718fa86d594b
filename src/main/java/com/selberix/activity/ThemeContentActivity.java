/*
 * Shows a three-column grid of content items for one theme handed over in the launching intent,
 * with a header carrying the theme's text. onCreate runs a fixed order: views are bound, the bus
 * hookup is configured, intent extras are read and the view model built, then the toolbar, list
 * and listeners are set up, and finally the first page is requested. Page loads run on an IO
 * thread and return to the main thread, where handlerData toggles load-more and refreshes the
 * adapter. Bus events patch or remove items in the view model's content list, and the back key
 * posts the accumulated join count before finishing.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.selberix.adapter.ThemeContentAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.callback.DebounceViewClickListener;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.helper.RxBus;
import com.selberix.model.ThemeContentModel;
import com.selberix.model.ThemeModel;
import com.selberix.utils.ToastUtil;
import com.selberix.view.GridSpacingDecoration;
import com.selberix.viewmodel.ThemeContentListViewModel;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ThemeContentActivity extends BaseActivity {
    @BindView(R.id.iv_show_image)
    ImageView ivShowImage;
    @BindView(R.id.recyclerView)
    SuperRecyclerView recyclerView;
    /**
     * Kept in a field so handlerData can reattach the same listener after a load has detached it.
     */
    private OnMoreListener moreListener;

    private GridLayoutManager layoutManager;
    private ThemeContentListViewModel viewModel;
    private ThemeContentAdapter adapter;
    private ThemeModel themeModel;
    private List<ThemeModel> themeModels;
    private TextView tv_content;

    private View headerView;
    /**
     * Index of the last tapped item; the like and report bus events write to this index, so it is
     * set before the detail screen opens.
     */
    private int selectPosition = 0;
    private int newJoinCount = 0;//新加入的人数
    private int newTotalJoinCount = 0;//新加入的人数总数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_content);
        ButterKnife.bind(this);
        configureRxBus();
        // Must precede the toolbar and list setup, because both read themeModel and the adapter is
        // built from the view model.
        initData();
        initToolBar();
        // The adapter must exist before initEvent, which sets its click listener.
        initList();
        initEvent();
        loadThemeContent(AppConstants.LoadType.FirstPage);
    }

    private void initEvent() {
        recyclerView.setOnMoreListener(moreListener = new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                // Both load types go through the same method; the view model decides which page
                // the type means.
                loadThemeContent(AppConstants.LoadType.LoadMore);
            }
        });

        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadThemeContent(AppConstants.LoadType.FirstPage);
            }
        });

        adapter.setClickListener(new DebounceViewClickListener() {
                      @Override
                      protected void onSingleClick(View v, int position) {
                          selectPosition = position;
                          Intent intent = new Intent(ThemeContentActivity.this, ThemeContentDetailActivity.class);
                          // Sends the item at the tapped position, cast to Serializable so it fits
                          // an intent extra.
                          intent.putExtra("themeContentModel", (Serializable) viewModel.getContents().get(position));
                          startActivity(intent);
                      }
                  }
        );

        RxView.clicks(ivShowImage)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe((Void v1)->{
                    // Publishing needs a bound child; without one, a toast is shown and nothing
                    // opens.
                    if(!viewModel.isBindingChildren()) {
                        ToastUtil.showToast("您没有绑定孩子,不能晒图");
                        return;
                    }
                    Intent intent = new Intent(ThemeContentActivity.this, PublishThemeImageActivity.class);
                    intent.putExtra("themeModel", themeModel);
                    intent.putExtra("themeList", (Serializable) themeModels);
                    startActivity(intent);
                });
    }

    private void initList() {
        adapter = new ThemeContentAdapter(this, viewModel.getContents());
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        // Items sit in three columns with a spacing of 16 between them.
        GridSpacingDecoration spacingDecoration = new GridSpacingDecoration(16);
        recyclerView.addItemDecoration(spacingDecoration);
        recyclerView.setAdapter(adapter);
        setHeader(recyclerView);
    }

    private void initData() {
        themeModel = (ThemeModel) getIntent().getSerializableExtra("themeModel");
        themeModels = (List<ThemeModel>) getIntent().getSerializableExtra("themeList");
        newJoinCount = getIntent().getIntExtra("newJoinCount",0);
        // The total starts at 0, so here it equals the intent's count, which defaults to 0 when
        // the extra is absent.
        newTotalJoinCount += newJoinCount;
        // Requires the themeModel extra; the theme id picks which content the view model loads.
        viewModel = new ThemeContentListViewModel(themeModel.getThemeid());
    }

    private void loadThemeContent(AppConstants.LoadType loadType) {
        viewModel.loadNextPage(loadType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe((result) -> handlerData(result),(e)->{
                    // On error only the refresh and load-more spinners are stopped and the list is
                    // left as it was.
                    recyclerView.setRefreshing(false);
                    recyclerView.hideMoreProgress();
                });
    }

    /**
     * A true result detaches the load-more listener, so reaching the end asks for nothing more;
     * false reattaches the saved one. Both spinners are stopped either way.
     */
    private void handlerData(boolean firstPage) {
        if (firstPage) {
            recyclerView.removeMoreListener();
        } else {
            recyclerView.setOnMoreListener(moreListener);
        }
        recyclerView.hideMoreProgress();
        adapter.notifyDataSetChanged();
        recyclerView.setRefreshing(false);
    }

    private void setHeader(SuperRecyclerView recyclerView) {
        // Inflated against the recycler view for its layout params but not attached, since the
        // adapter places the header itself.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_theme_content, recyclerView, false);
        adapter.setHeader(headerView);
        tv_content = ButterKnife.findById(headerView, R.id.tv_content);
        // The lead text and the theme content are joined with a run of spaces as padding.
        tv_content.setText(getResources().getString(R.string.lead_text) + "        " + themeModel.getContent());
    }

    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setMaxLines(1);
        toolbarTitle.setText(themeModel.getTitle());

        RxView.clicks(toorbar_back)
                .subscribe((Void v2)->{
                    finish();
                });

    }

    @Override
    protected void busEventHandler(BusEvent event) {
        if (event.getType() == BusEvent.EventType.Theme_Content_Like) {
            ThemeContentModel themeContentModel = (ThemeContentModel) event.getData();
            // A like update is applied only when the item is in the list, selectPosition is in
            // range and the item at that index equals the event's item; a like for any other item
            // is ignored.
            if (viewModel.getContents().contains(themeContentModel)&&selectPosition < viewModel.getContents().size()&&viewModel.getContents().get(selectPosition).equals(themeContentModel)) {
                viewModel.getContents().get(selectPosition).setLikecount(themeContentModel.getLikecount());
                viewModel.getContents().get(selectPosition).setLikestatus(themeContentModel.getLikestatus());
                adapter.notifyDataSetChanged();
            }
        }
        if (event.getType() == BusEvent.EventType.DELETE_Theme_Content) {
            ThemeContentModel themeContentModel = (ThemeContentModel) event.getData();
            if (viewModel.getContents().contains(themeContentModel)) {
                // Removal matches by equals; selectPosition is left unchanged, so afterward it may
                // point at a different item.
                viewModel.getContents().remove(themeContentModel);
                adapter.notifyDataSetChanged();
            }
        }

        if(event.getType() == BusEvent.EventType.Grow_Reported) {
            // The report status is written to the item at selectPosition whenever that index is in
            // range, without checking which item was reported.
            int reportStatus = (int) event.getData();
            if (viewModel.getContents().size() > selectPosition) {
                viewModel.getContents().get(selectPosition).setReportstatus(reportStatus);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // The count is posted only when nonzero, so leaving without new joins sends no event.
            if(newTotalJoinCount !=0){
                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.Theme_New_Join_Count,newTotalJoinCount));
            }
            finish();
            // Returning true stops the default back handling, since finish has already been
            // called.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
