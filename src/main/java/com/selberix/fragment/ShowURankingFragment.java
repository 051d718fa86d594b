/*
 * Shows a paged grid of shows for one ranking type, taken from the arguments, using a ShowsLoader
 * whose list backs the adapter. Page 1 is reloaded on every resume, on pull-to-refresh and after a
 * show is sent, and the load-more listener asks for the next page. Each load emission toggles
 * load-more and redraws the grid, and a failure puts the error text into the empty view. Delete,
 * like, comment and report bus events update the loader's data, and all but the comment event then
 * redraw.
 */
package com.selberix.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.activity.ShowsNewDetailsActivity;
import com.selberix.adapter.ShowRankAdapter;
import com.selberix.base.BaseFragment;
import com.selberix.callback.DebounceViewClickListener;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.model.ShowsModel;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DebugLog;
import com.selberix.view.SpacingItemDecoration;
import com.selberix.viewmodel.ShowsLoader;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShowURankingFragment extends BaseFragment {


    /**
     * Filled by ShowURankingFragment_ViewBinding when onCreateView calls ButterKnife.bind, and set
     * back to null by its unbind.
     */
    @BindView(R.id.recyclerView)
    UltimateRecyclerView recyclerView;
    ShowRankAdapter adapter;

    private ImageView emptyIcon;
    private TextView emptyTitle;
    private View emptyView;
    private TextView emptyButton;
    private ShowsLoader dataManager;
    /**
     * Ranking type from the arguments, sent with every loadShows request.
     */
    int type;

    private Drawable likedIcon = AppResourceUtils.getScaledDrawable(R.mipmap.icon_likeed);
    private Drawable likeIcon = AppResourceUtils.getScaledDrawable(R.mipmap.icon_like);

    /**
     * 上次点击的位置
     */
    private int clickedPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here or this line throws; a missing "type" key reads as
        // 0.
        type =getArguments().getInt("type");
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
        // Must exist before setupRecyclerView, which builds the adapter over
        // dataManager.getShows().
        dataManager = new ShowsLoader();
        subscribeRxBus();


        // setupRecyclerView runs first because it creates the adapter that setListeners then
        // attaches listeners to.
        setupRecyclerView();
        initEmptyView();
        setListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, which also covers the first display after
        // onActivityCreated.
        onRefresh2();
    }

    private void setListeners() {
        recyclerView.setOnParallaxScroll(new UltimateRecyclerView.OnParallaxScroll() {
            @Override
            public void onParallaxScroll(float x, float y, View button) {
            }
        });

        recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                DebugLog.logError("加载更多:  " + itemsCount);
                // Paging starts only when the listener reports at least ten items, so a first page
                // of, say, seven items never asks for page 2.
                if (itemsCount >= 10)
                    loadNextPageIfNeeded();
            }
        });

        recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ShowURankingFragment.this.onRefresh2();
            }
        });
        adapter.setListener(new DebounceViewClickListener() {

            @Override
            protected void onSingleClick(View v, int position) {
                clickedPosition = position;
                Intent intent = new Intent(getActivity(), ShowsNewDetailsActivity.class);
                // position indexes the loader's list directly, so the adapter rows must line up
                // one-to-one with dataManager.getShows().
                intent.putExtra("showsModel", dataManager.getShows().get(position));
                startActivity(intent);

            }


        });
        // Opens ShowsNewDetailsActivity with the tapped show under the "showsModel" extra, without
        // recording clickedPosition.
        adapter.setListener(new DebounceViewClickListener() {

            @Override
            protected void onSingleClick(View v, int position) {
                Intent intent = new Intent(getActivity(), ShowsNewDetailsActivity.class);
                intent.putExtra("showsModel", dataManager.getShows().get(position));
                startActivity(intent);
            }

        });
    }

    public void initEmptyView() {
        // The empty view is taken as the parent of iv_empty_icon inside recyclerView; the layout
        // must contain that id or getParent() is called on null.
        emptyView = (View) recyclerView.findViewById(R.id.iv_empty_icon).getParent();
        emptyTitle = ButterKnife.findById(emptyView, R.id.tv_empty_title);
        emptyButton = ButterKnife.findById(emptyView, R.id.btn_empty_sure);
        emptyIcon = ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        // Stays on the loading prompt until loadPage puts in the empty or error text.
        emptyTitle.setText(R.string.prompt_loading);

    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(false);
        // Six spans give rows of one, two or three cells: position 0 takes all 6, positions 1 and
        // 2 take 3 each, and every later item takes 2. With 8 items the rows are [0], [1,2],
        // [3,4,5], [6,7].
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 6);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position==0) {
                    return 6;
                }else {
                    switch (position) {
                        case 1:
                            return 3;
                        case 2:
                            return 3;
                        default:
                            return 2;
                    }
                }
            }
        });
        recyclerView.setLayoutManager(mLayoutManager);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(getActivity(), R.dimen.marginBottom);
        recyclerView.addItemDecoration(itemDecoration);
        adapter=new ShowRankAdapter(dataManager.getShows());

        recyclerView.setAdapter(adapter);
        recyclerView.enableLoadmore();

        adapter.setCustomLoadMoreView(LayoutInflater.from(getActivity()).inflate(R.layout.custom_bottom_progressbar, null));
    }

    @Override
    public void onRefresh2() {
        // A refresh always restarts at page 1; loadNextPageIfNeeded computes the later pages.
        loadPage(1);
    }

    /**
     * 根据已加载的条数计算下一页的页码
     */
    private void loadNextPageIfNeeded() {
        // The divisor 10 matches the ten-item threshold in the load-more listener.
        List<ShowsModel> shows = dataManager.getShows();
        // An empty list starts again at page 1. With 20 items page 20 / 10 + 1 = 3 is next, and with
        // 25 items page 25 / 10 + 1 = 3 is requested, the page the last five items came from.
        loadPage(1 + shows.size() / 10);

    }

    @Override
    protected void busEventHandler(BusEvent event) {
        super.busEventHandler(event);
        DebugLog.logError("busEventHandler");
        BusEvent.EventType eventType = event.getType();
        if (eventType == BusEvent.EventType.APP_SEND_SHOW_NEWS_SUCCESS) {
            DebugLog.logError("busEventHandler~~~~busEventHandler" + type);
            onRefresh2();
        } else if (eventType == BusEvent.EventType.DELETE_SHOW_SUCCESSED) {
            // The event data is the show id as a String; the loader drops that show and the grid
            // is redrawn.
            dataManager.removeShow((String) event.getData());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (eventType == BusEvent.EventType.LIKE_SHOW_SUCCESSED) {
            dataManager.likeShow((String) event.getData());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (eventType == BusEvent.EventType.COMMENT_SHOW_SUCCESSED) {
            String showId = (String) event.getData();
            dataManager.increaseReviewCount(showId);

        }
        // A separate if rather than part of the chain, but an event has one type, so at most one
        // branch runs per event.
        if (eventType == BusEvent.EventType.Update_Show_Report) {
            // Here the data is a whole ShowsModel, whose id and report status are passed to the
            // loader.
            ShowsModel model= (ShowsModel) event.getData();
            dataManager.reportShow(model.getShowid(),model.getReportstatus());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }

    }

    private void loadPage(int pageNumber) {
        // Loads on the io scheduler and delivers on the main thread; each emission is a Boolean
        // telling whether loading is still going.
        dataManager.loadShows(pageNumber,type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).doOnSubscribe(() -> {
        }).subscribe(going -> {
                // true disables load-more during the fetch, false re-enables it.
                setLoadingState((Boolean) going);
                // With no shows at all the empty view switches to the no-show prompt and smile
                // icon, and load-more is re-enabled.
                if (dataManager.getShows().size() == 0) {
                    emptyTitle.setText(R.string.didnotputshow);
                    emptyIcon.setBackgroundResource(R.mipmap.ic_prompt_smile);

                    if (recyclerView != null) {
                        recyclerView.reenableLoadmore();
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (recyclerView != null) {
                    recyclerView.setRefreshing(false);
                }

        }, throwable -> {
                // On failure the empty view shows the error message with the crazy icon, and
                // load-more stays off until a later emission re-enables it.
                if (emptyIcon != null) {
                    emptyIcon.setBackgroundResource(R.mipmap.ic_prompt_crazy);
                }
                if (emptyTitle != null) {
                    emptyTitle.setText(throwable.getMessage());
                }
                if (recyclerView != null) {
                    recyclerView.setRefreshing(false);
                    recyclerView.disableLoadmore();
                }
                if (adapter!= null){
                    adapter.notifyDataSetChanged();
                }
        });

    }

    /**
     * Turns load-more off while a page is in flight and back on when it is done.
     */
    private void setLoadingState(boolean going) {
        if (going) {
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
