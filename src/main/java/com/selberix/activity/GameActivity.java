/*
 * Shows a game screen with a grid of web games in a header above a paged list of other games.
 * onCreate creates the view model before initView, because both adapters are built on lists taken
 * from it, then starts both loads. Each load runs on the io scheduler and reports back on the main
 * thread. There the matching adapter is notified and setTextByData shows or hides the section
 * titles. Load-more keeps fetching game pages until a page adds nothing or a load fails.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.GameAdapter;
import com.selberix.adapter.H5GameAdapter;
import com.selberix.callback.ItemClickListener;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.GameListModel;
import com.selberix.fspackage.AppConstants.LoadType;
import com.selberix.fspackage.R;
import com.selberix.helper.GameDownloadManager;
import com.selberix.model.GameOfH5Model;
import com.selberix.model.GamesModel;
import com.selberix.utils.IntentLauncher;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.List;

public class GameActivity extends BaseActivity {

	GameListModel mViewModel;

	/**
	 * Holds the game-page subscriptions so onDestroy can cancel them together.
	 */
	private final rx.subscriptions.CompositeSubscription mSubscriptions = new rx.subscriptions.CompositeSubscription();

	GameAdapter mAdapter;

	H5GameAdapter mH5Adapter;

	@BindView(R.id.game_recyclerview)
	UltimateRecyclerView mRecyclerview;

	View headerView;

	RecyclerView mHeaderRecyclerView;

	RecyclerView gameh5_recycler;

	TextView tv_header_h5;

	TextView tv_header_game;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_game);
		ButterKnife.bind(this);
		mViewModel = new GameListModel();
		initToolBar();
		initView();
		loadData();
	}

	private void loadData() {
		loadH5();
		loadGame(LoadType.FirstPage);
	}

	private void loadGame(LoadType loadType) {
		// Size before this load, used afterwards to tell whether the load added anything.
		final int sizeBefore = mViewModel.getGameList().size();
		mSubscriptions.add(mViewModel.loadGamesForPageType(loadType).subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io())
				.doOnSubscribe(() -> {
				})
				.subscribe(v -> {
					// No new items means there are no further pages, so load-more is switched off.
					// Example: with 20 games, a page that leaves the list at 20 stops paging,
					// while one that brings it to 40 keeps it on.
					if (mViewModel.getGameList().size() == sizeBefore) {
						mRecyclerview.disableLoadmore();
					}
					mAdapter.notifyDataSetChanged();
					setTextByData();
				}, e -> {
					// A failed load also switches paging off, so scrolling to the bottom does not
					// retry.
					mRecyclerview.disableLoadmore();
					showErrorAlert(e.getMessage());
					setTextByData();
				}, () -> {
				}));
	}

	private void loadH5() {
		mViewModel.loadH5Games().subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io())
				.doOnSubscribe(() -> {
				})
				.subscribe(v -> {
					// Only the H5 grid is redrawn here; the titles are updated on completion or on
					// error.
					mH5Adapter.notifyDataSetChanged();
				}, e -> {
					showErrorAlert(e.getMessage());
					setTextByData();
				}, () -> {
					setTextByData();
				});
	}

	private void initView() {
		// initList must run first: it creates mAdapter, which initEvent uses for the load-more
		// view, and sets up the list that receives the header.
		initList();
		initHeader();
		initEvent();
	}

	private void initEvent() {
		mRecyclerview.enableLoadmore();
		mAdapter.setCustomLoadMoreView(LayoutInflater.from(this).inflate(R.layout.custom_bottom_progressbar, null));
		mRecyclerview.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Called by the list when the user scrolls to the end while load-more is enabled.
                loadGame(LoadType.LoadMore);
            }
        });
	}

	/**
	 * Each section title is hidden when its list is empty. When both lists have items, both
	 * titles are shown.
	 */
	private void setTextByData() {
		List<GameOfH5Model> h5GameList = mViewModel.getH5GameList();
		List<GamesModel> gameList = mViewModel.getGameList();
		if (h5GameList.size() == 0 && gameList.size() == 0){
			tv_header_h5.setVisibility(View.GONE);
			tv_header_game.setVisibility(View.GONE);
		} else if (h5GameList.size() == 0){
			tv_header_h5.setVisibility(View.GONE);
			tv_header_game.setVisibility(View.VISIBLE);
		} else if (gameList.size() == 0){
			tv_header_h5.setVisibility(View.VISIBLE);
			tv_header_game.setVisibility(View.GONE);
		} else {
			tv_header_h5.setVisibility(View.VISIBLE);
			tv_header_game.setVisibility(View.VISIBLE);
		}
	}

	private void initHeader() {
		// Inflated against the list with attachToRoot false, so it gets the parent's layout params
		// but is added only by setNormalHeader.
		headerView = LayoutInflater.from(this).inflate(R.layout.game_h5_layout, mRecyclerview, false);

		tv_header_h5 = (TextView) headerView.findViewById(R.id.tv_header_h5);
		gameh5_recycler = (RecyclerView) headerView.findViewById(R.id.gameh5_recycler);
		tv_header_game = (TextView) headerView.findViewById(R.id.tv_header_game);

		// Same view as gameh5_recycler, laid out as a vertical grid of 4 columns; the spacing
		// decoration is given the same span count of 4.
		mHeaderRecyclerView = (RecyclerView) headerView.findViewById(R.id.gameh5_recycler);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this,4);
		gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
		mHeaderRecyclerView.setLayoutManager(gridLayoutManager);
		mHeaderRecyclerView.addItemDecoration(
				new com.marshalchen.ultimaterecyclerview.grid.GridSpacingItemDecoration(4,
						3,
						false));
		mH5Adapter = new H5GameAdapter(this,mViewModel.getH5GameList());
		mH5Adapter.setItemListener(new ItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The position indexes the view model's H5 list, and that game's URL and name are
				// passed on to the detail screen.
				GameOfH5Model gameOfH5Model = mViewModel.getH5GameList().get(position);
				IntentLauncher.startActivitiesDetail(GameActivity.this,
						gameOfH5Model.getGameurl(),gameOfH5Model.getGamename(),false);
			}
		});
		mHeaderRecyclerView.setAdapter(mH5Adapter);
		mRecyclerview.setNormalHeader(headerView);
	}

	private void initList() {
		LinearLayoutManager manager = new LinearLayoutManager(this);
		mRecyclerview.setLayoutManager(manager);
		mRecyclerview.setHasFixedSize(false);
		mRecyclerview.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, 1));
		mAdapter = new GameAdapter(this,mViewModel.getGameList());
		mRecyclerview.setAdapter(mAdapter);
	}

	private  void initToolBar(){
		toolbarTitle.setVisibility(View.VISIBLE);
		toolbarTitle.setText("益智游戏");
		toorbar_back.setVisibility(View.VISIBLE);
		com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(aVoid -> {
			finish();
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the game rows each time the screen comes back to the foreground.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onStop() {
		super.onStop();
		GameDownloadManager.getInstance(this);
	}

	@Override
	protected void onDestroy() {
		// Cancelled before super.onDestroy so pending game-page results no longer reach the views.
		mSubscriptions.unsubscribe();
		super.onDestroy();
	}
}
