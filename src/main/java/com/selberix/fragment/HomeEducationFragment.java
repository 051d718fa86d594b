/*
 * Shows a paged list of articles in a recycler view with pull-to-refresh and load-more, and opens
 * the details screen for a tapped article. onActivityCreated builds the list around the article
 * list held by an ArticleViewModel, wires the click, refresh and load-more callbacks, then loads
 * the first page. Every load goes through loadData. It runs the view model's request off the main
 * thread, then on the main thread switches load-more on or off and redraws the adapter. A
 * DISCOVERY_REFRESH bus event also reloads the first page.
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
import com.selberix.adapter.DiscoveryArticleAdapter;
import com.selberix.callback.ItemClickListener;
import com.selberix.base.BaseFragment;
import com.selberix.viewmodel.ArticleViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.AnalyticsHelper;
import com.selberix.helper.BusEvent;
import com.selberix.model.ArticleModel;
import com.selberix.utils.DebugLog;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeEducationFragment extends BaseFragment {

  @BindView(R.id.discory_recyclerView)
  UltimateRecyclerView recyclerView;

  /**
   * Holds the articles that the adapter shows and that item clicks index into; it is created in
   * onActivityCreated, so it is null before then.
   */
  ArticleViewModel repository;

  DiscoveryArticleAdapter adapter;

  LinearLayoutManager layoutManager;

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

    // The view model must exist before the adapter is built, because the adapter is given the view
    // model's article list.
    repository = new ArticleViewModel();
    recyclerView.setHasFixedSize(false);

    List<ArticleModel> articles = repository.getArticles();//数据源
    //set Layout
    layoutManager = new LinearLayoutManager(getActivity());

    recyclerView.setLayoutManager(layoutManager);

    adapter = new DiscoveryArticleAdapter(getActivity(), articles);
    //set ItemDecoration
    recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 0));
    recyclerView.setAdapter(adapter);
    recyclerView.enableLoadmore();
    //set footer
    adapter.setCustomLoadMoreView(LayoutInflater.from(getActivity()).inflate(R.layout.custom_bottom_progressbar, null));

    recyclerView.setOnParallaxScroll(new UltimateRecyclerView.OnParallaxScroll() {
      @Override
      public void onParallaxScroll(float percentage, float offset, View parallaxView) {
      }
    });

    // Records the visit in analytics with a channel extra, then opens the details screen for the
    // tapped article.
    adapter.setClickListener(new ItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {

        HashMap<String, Object> extras = new HashMap<>();
        extras.put("channel", "发现");
        AnalyticsHelper.onEventWithMap(getActivity(), "article_detail_visit_channel", extras);

        Intent intent = new Intent(getActivity(), RecommendDetailsActivity.class);
        // The adapter position indexes the view model's current list, so the adapter must show
        // that list in the same order.
        intent.putExtra("articleModel", repository.getArticles().get(position));
        startActivity(intent);
      }
    });

    recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
      @Override
      public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        DebugLog.logWithTag("loadMore", "loadMore data---------itemsCount=" + itemsCount + " maxLastVisiblePosition" + maxLastVisiblePosition);
        // Fetches another page only when at least 10 items are shown; with 7 items, for example,
        // nothing more is requested.
        if (itemsCount >= 10) {
          loadData(AppConstants.LoadType.LoadMore);
        }
      }
    });

    recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Pull-to-refresh starts over from the first page.
        loadData(AppConstants.LoadType.FirstPage);
      }
    });

    loadData(AppConstants.LoadType.FirstPage);
  }

  /**
   * Subscribes to the view model's request for the given page type on the io scheduler and handles
   * the outcome on the main thread, where the adapter and views are touched.
   */
  private void loadData(AppConstants.LoadType type) {

    repository.loadArticles(type, null)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .unsubscribeOn(Schedulers.io())
        .doOnSubscribe(() -> {
          // The loading dialog appears only while no articles are shown yet, so a refresh or
          // load-more over an existing list shows no dialog.
          if (repository.getArticles() == null || repository.getArticles()
              .size() == 0) {
            showLoading("拼命加载数据中~");
          }
        })

        .subscribe(result -> {
          dismissLoading();
          // The result is true when the page just loaded held fewer than 10 articles, so it was
          // the last one.
          if ((Boolean) result) {
            // The views and the adapter are null-checked because the asynchronous result can
            // arrive after they are gone.
            if (recyclerView != null) {
              recyclerView.disableLoadmore();
            }
          } else {
            if (recyclerView != null) {
              recyclerView.reenableLoadmore();
            }
          }

          if (adapter != null) {
            adapter.notifyDataSetChanged();
          }
          if (recyclerView != null) {
            // Stops the refresh spinner after every successful load, whether or not it was started
            // by a pull.
            recyclerView.setRefreshing(false);
          }
        }, throwable -> {
          //error
          dismissLoading();
          // On failure the list is redrawn and the spinner is stopped, but load-more keeps the
          // state that the last successful load set.
          if (adapter != null) {
            adapter.notifyDataSetChanged();
          }
          if (recyclerView != null) {
            recyclerView.setRefreshing(false);
          }
        });
  }

  @Override
  protected void busEventHandler(BusEvent event) {
    // Any other event type is ignored.
    if (event.getType() == BusEvent.EventType.DISCOVERY_REFRESH) {
      loadData(AppConstants.LoadType.FirstPage);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }
}
