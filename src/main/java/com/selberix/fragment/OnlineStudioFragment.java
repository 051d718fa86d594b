/*
 * Displays a paged article list in an UltimateRecyclerView with pull-to-refresh and load-more.
 * onActivityCreated creates the ArticleViewModel and wraps its article list in an ArticleAdapter.
 * It then wires the click, load-more and refresh listeners and requests the first page. Each
 * request runs the view model's load off the main thread, then on the main thread turns load-more
 * on or off from the Boolean result and redraws the adapter. A DISCOVERY_REFRESH bus event also
 * reloads the first page.
 */
package com.selberix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.activity.RecommendDetailsActivity;
import com.selberix.adapter.ArticleAdapter;
import com.selberix.base.BaseFragment;
import com.selberix.callback.ItemClickListener;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.helper.BusEvent;
import com.selberix.model.ArticleModel;
import com.selberix.model.OnlineheaderModel;
import com.selberix.utils.DebugLog;
import com.selberix.viewmodel.ArticleViewModel;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.HashMap;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OnlineStudioFragment extends BaseFragment {
    @BindView(R.id.discory_recyclerView)
    UltimateRecyclerView recyclerView;
    /**
     * Created in loadArticles. It is used both to fetch pages and, in the click handler, to look
     * up the tapped article by position.
     */
    ArticleViewModel articleRepository;
    LinearLayoutManager layoutManager;
    /**
     * Passed to every loadArticles call. It is null when the "icondatasBean" argument is absent.
     */
    private OnlineheaderModel.IcondatasBean iconData;


    ArticleAdapter adapter = null;
    private boolean showAll = true;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing "isAll" key yields true. With no arguments at all, getArguments() is null and
        // this throws.
        showAll = getArguments().getBoolean("isAll", true);
        iconData = (OnlineheaderModel.IcondatasBean) getArguments().getSerializable("icondatasBean");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        subscribeRxBus();
        // Order matters here. loadArticles creates articleRepository, which the adapter data and
        // requestArticles depend on, and setupListeners needs the adapter that setupRecyclerView
        // builds.
        List<ArticleModel> articleList = loadArticles();
        setupRecyclerView(articleList);

        setupListeners();
        requestArticles(AppConstants.LoadType.FirstPage);
    }

    private List<ArticleModel> loadArticles() {

        articleRepository = new ArticleViewModel();
        recyclerView.setHasFixedSize(false);
        return articleRepository.getArticles();
    }

    private void setupRecyclerView(List<ArticleModel> articleList) {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ArticleAdapter(getActivity(), articleList);
        recyclerView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(getActivity(), 0));
        recyclerView.setAdapter(adapter);
        // Load-more starts enabled, and each request result then switches it off or back on.
        recyclerView.enableLoadmore();
        adapter.setCustomLoadMoreView(LayoutInflater.from(getActivity()).inflate(R.layout.custom_bottom_progressbar, null));
    }

    private void setupListeners() {
        recyclerView.setOnParallaxScroll(new UltimateRecyclerView.OnParallaxScroll() {
            @Override
            public void onParallaxScroll(float progress, float currentY, View view) {
            }
        });

        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HashMap<String, String> map = new HashMap<>();
                map.put("channel", "发现");
                AnalyticsHelper.onEventWithMap(getActivity(), "article_detail_visit_channel", map);
                // The adapter position is used directly as an index into getArticles(), so that
                // list must match the adapter's order and size for the right article to open.
                Intent i = new Intent(getActivity(), RecommendDetailsActivity.class);
                // The whole model travels in the intent as a Serializable extra.
                i.putExtra("articleModel", articleRepository.getArticles().get(position));
                startActivity(i);
            }
        });
        // This only fires while load-more is enabled. A true result in requestArticles disables
        // it, which stops further page requests.
        recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                DebugLog.logWithTag("loadMore", "loadMore data---------itemsCount=" + itemsCount + " maxLastVisiblePosition" + maxLastVisiblePosition);
                requestArticles(AppConstants.LoadType.LoadMore);

            }
        });
        recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from the first page. Both result handlers call
                // setRefreshing(false) to hide the spinner afterwards.
                requestArticles(AppConstants.LoadType.FirstPage);

            }
        });


    }

    /**
     * Subscribes on Schedulers.io() and observes on the main thread, so the handlers can touch
     * views. Both the success and error paths redraw the adapter and stop the refresh spinner, so
     * a failed load does not leave it spinning. The completion callback does nothing.
     */
    private void requestArticles(final AppConstants.LoadType loadType) {
        articleRepository.loadArticles(loadType,iconData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(result -> {
                            // The result is true when the page just loaded held fewer than 10
                            // articles, so it was the last one.
                            if ((Boolean) result) {
                                recyclerView.disableLoadmore();
                            } else {
                                recyclerView.enableLoadmore();
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            recyclerView.setRefreshing(false);
                        },
                        error -> {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            recyclerView.setRefreshing(false);
                        },
                        () -> {
                        });
    }

    @Override
    protected void busEventHandler(BusEvent busEvent) {
        // Only DISCOVERY_REFRESH is acted on; other event types are ignored here.
        if (busEvent.getType() == BusEvent.EventType.DISCOVERY_REFRESH) {
            requestArticles(AppConstants.LoadType.FirstPage);

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
