/*
 * Shows a two-column grid of shows for the type passed in the fragment's arguments, loaded page by
 * page through ShowsLoader. Every onResume, pull-to-refresh and new-show event reloads page one.
 * Scrolling down fetches the page after the loaded items, but only once at least ten are shown.
 * Delete, like and report events change the loader's list in place and redraw the grid, while a
 * comment event only updates a count. Each load turns load-more off after a last page and back on
 * otherwise.
 */
package com.selberix.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.activity.ShowsNewDetailsActivity;
import com.selberix.adapter.DiscoveryAdapter;
import com.selberix.base.BaseFragment;
import com.selberix.callback.DebounceViewClickListener;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.model.ShowsModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DebugLog;
import com.selberix.view.GridSpacingDecoration2;
import com.selberix.viewmodel.ShowsLoader;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShowUHostLastedFragment extends BaseFragment {
    DiscoveryAdapter adapter;

    /**
     * Holds the list the adapter draws; its loadShows result is read as a last-page flag.
     */
    private ShowsLoader presenter;

    private View emptyView;
    private TextView emptyTitleView;
    private TextView emptyButton;
    private ImageView emptyIconView;
    @BindView(R.id.recyclerView)
    UltimateRecyclerView recyclerView;
    private Drawable likedIcon = AppResourceUtils.getScaledDrawable(R.mipmap.icon_likeed);
    private Drawable likeIcon = AppResourceUtils.getScaledDrawable(R.mipmap.icon_like);

    //  展示数据类型
    int type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The show type is read from the arguments, so the fragment must be created with a Bundle
        // that holds type; without arguments, getArguments() returns null and this line throws.
        type = getArguments().getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recycler, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loader is created before initRecyclerView, which builds the adapter over its list,
        // and setListeners runs last because it uses the adapter. No load starts here; the first
        // one comes from onResume, which runs afterwards.
        presenter = new ShowsLoader();
        subscribeRxBus();
        initRecyclerView();
        initEmptyView();
        setListeners();
    }

    /**
     * "APP_SEND_SHOW_NEWS_SUCCESS",     发布成功
     * "DELETE_SHOW_SUCCESSED",   删除成功
     * "LIKE_SHOW_SUCCESSED"	点赞成功
     */
    @Override
    protected void busEventHandler(BusEvent event) {
        super.busEventHandler(event);
        // This local hides the field type, which is why the log line below reads this.type.
        BusEvent.EventType type = event.getType();
        //  发表新的说说
        if (type == BusEvent.EventType.APP_SEND_SHOW_NEWS_SUCCESS) {
            DebugLog.logError("busEventHandler~~~~busEventHandler" + this.type);
            onRefresh2();
        }else if (type == BusEvent.EventType.DELETE_SHOW_SUCCESSED) { //删除说说后
            String showId = (String) event.getData();
            // The null checks on adapter cover events that arrive between subscribeRxBus and
            // initRecyclerView, when the adapter does not exist yet.
            presenter.removeShow(showId);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (type == BusEvent.EventType.LIKE_SHOW_SUCCESSED) {//点赞后更新UI
            String showId = (String) event.getData();
            presenter.likeShow(showId);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (type == BusEvent.EventType.COMMENT_SHOW_SUCCESSED) {//说说评论数加1
            String showId = (String) event.getData();
            // Only the count in the loader's list changes and no notify follows, so the grid shows
            // it on its next redraw, such as the reload in onResume.
            presenter.increaseReviewCount(showId);
        } if (type== BusEvent.EventType.Update_Show_Report){
            //  更新帖子的举报状态
            ShowsModel model  = (ShowsModel) event.getData();
            // Passes the id and the report status of the event's model to the loader, then
            // redraws.
            presenter.reportShow(model.getShowid(), model.getReportstatus());

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void setListeners() {
        adapter.setListener(new DebounceViewClickListener() {
            @Override
            protected void onSingleClick(View v, int position) {
                Intent intent = new Intent(getActivity(), ShowsNewDetailsActivity.class);
                // position indexes the loader's list, the one the adapter draws, so the show sent
                // to the detail screen is the one tapped.
                intent.putExtra("showsModel", presenter.getShows().get(position));
                startActivity(intent);

            }
        });
        recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                DebugLog.logError("加载更多:  " + itemsCount);
                // Fewer than ten loaded items means the first page was already short, so no next
                // page is asked for. For example, 7 items stop here, while 10 ask for page 2.
                if (itemsCount >= 10) {
                    loadNextPage();
                }
            }
        });
        recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefresh2();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page one each time the fragment comes to the front, including the first time,
        // right after onActivityCreated.
        onRefresh2();
    }

    //   初始化空视图
    public void initEmptyView() {
        // The empty view is found as the parent of iv_empty_icon inside the recycler view's
        // layout, and its title, button and icon are looked up from there.
        emptyView = (View) recyclerView.findViewById(R.id.iv_empty_icon).getParent();
        emptyTitleView = ButterKnife.findById(emptyView, R.id.tv_empty_title);
        emptyButton = ButterKnife.findById(emptyView, R.id.btn_empty_sure);
        emptyIconView = ButterKnife.findById(emptyView, R.id.iv_empty_icon);
    }

    //  初始化recyclerView
    private void initRecyclerView() {
        recyclerView.setHasFixedSize(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Spacing comes from R.dimen.marginBottom with a span count of 2, matching the two-column
        // layout manager.
        GridSpacingDecoration2 itemDecoration = new GridSpacingDecoration2(getActivity(), R.dimen.marginBottom, true, 2);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new DiscoveryAdapter(presenter.getShows());
        recyclerView.setAdapter(adapter);
        adapter.setCustomLoadMoreView(LayoutInflater.from(getActivity()).inflate(R.layout.custom_bottom_progressbar, null));
    }

    @Override
    public void onRefresh2() {

        DebugLog.logError("加载数");
        // Page numbers start at 1.
        loadPage(1);
    }

    //  加载更多
    private void loadNextPage() {
        // Example: 0 items asks for page 1, 20 items asks for page 3, and 25 items asks for page 3
        // again, the partly filled page.
        List<ShowsModel> showsModels = presenter.getShows();
        loadPage(1 + showsModels.size() / 10);
    }

    private void loadPage(int page) {
        // Loads on io and handles the result on the main thread; type chooses which shows are
        // fetched.
        presenter.loadShows(page, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                }).subscribe((result) -> {
                    // The result is read as a boolean and passed on as isLastPage.
                    finishLoading((boolean) result);
                    // An empty result shows the didnotputshow title and the smile icon and turns
                    // load-more back on, overriding a disable made by finishLoading just before.
                    if (presenter.getShows().size() == 0) {
                        emptyTitleView.setText(R.string.didnotputshow);
                        emptyIconView.setBackgroundResource(R.mipmap.ic_prompt_smile);
                        recyclerView.reenableLoadmore();
                    }
                    adapter.notifyDataSetChanged();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Stops the pull-to-refresh spinner whether the load was a refresh or a next
                    // page.
                    recyclerView.setRefreshing(false);
                }, (error) -> {
                    // On failure the ic_prompt_crazy icon and the error text fill the empty view.
                    // Load-more stays off until a later success that is not a last page turns it
                    // back on through finishLoading.
                    emptyIconView.setBackgroundResource(R.mipmap.ic_prompt_crazy);
                    if (emptyTitleView != null) {
                        emptyTitleView.setText(error.getMessage());
                    }
                    if (recyclerView != null) {
                        recyclerView.setRefreshing(false);
                        recyclerView.disableLoadmore();
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                });
    }

    /**
     * A last page disables load-more so loadMore stops asking; any other result turns it back on,
     * so a refresh after reaching the end can page again.
     */
    private void finishLoading(boolean isLastPage) {
        if (isLastPage) {
            recyclerView.disableLoadmore();
        } else {
            recyclerView.reenableLoadmore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
