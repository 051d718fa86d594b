/*
 * Shows a paged list of votes in a pull-to-refresh recycler view and opens a detail screen for the
 * tapped entry. onCreate sets the layout, finds the recycler, binds views, then sets up the
 * toolbar and the list. The adapter is built on the list returned by the view model's getVotes(),
 * and the load callbacks only call notifyDataSetChanged rather than passing data in. Load-more is
 * switched off when a next-page result is true, and switched back on after a next-page error or a
 * successful refresh.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.selberix.adapter.VoteAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.callback.ItemClickListener;
import com.selberix.fspackage.R;
import com.selberix.utils.DebugLog;
import com.selberix.viewmodel.VoteListViewModel;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VoteActivity extends BaseActivity {

    UltimateRecyclerView ultimateRecyclerView;
    LinearLayoutManager linearLayoutManager;
    private VoteListViewModel voteViewModel;
    private VoteAdapter voteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classring_vote);
        // The recycler field has no @BindView, so it is looked up by hand here before initView
        // uses it.
        ultimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.recyclerView);
        ButterKnife.bind(this);
        initToolBar();
        initView();

    }

     private void initView(){

        // Passing false tells the recycler that its size may change as items are added by
        // load-more.
        ultimateRecyclerView.setHasFixedSize(false);
        linearLayoutManager = new LinearLayoutManager(this);
        ultimateRecyclerView.setLayoutManager(linearLayoutManager);

        // The view model must exist before the adapter, because the adapter is constructed over
        // its vote list.
        voteViewModel = new VoteListViewModel();
        voteAdapter = new VoteAdapter(this,voteViewModel.getVotes());
        ultimateRecyclerView.setAdapter(voteAdapter);

        // Load-more is switched on before the custom footer view and the listener are attached.
        ultimateRecyclerView.enableLoadmore();

        voteAdapter.setCustomLoadMoreView(LayoutInflater.from(this).
                inflate(R.layout.custom_bottom_progressbar,null));
        // The tapped index i is used directly on getVotes(), so adapter positions have to match
        // list indices.
        voteAdapter.setOnVoteClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent(VoteActivity.this, VoteDetailActivity.class);
                Bundle bundle = new Bundle();
                // The vote goes into a Bundle under "voteModel", and that Bundle is stored as the
                // extra "11", which is the pair VoteDetailActivity reads back.
                bundle.putParcelable("voteModel",voteViewModel.getVotes().get(i));
                intent.putExtra("11",bundle);
                startActivity(intent);
            }
        });

        // Each load-more request fetches the next page on the io scheduler and applies the result
        // on the main thread, where views may be touched.
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                DebugLog.logWithTag("loadMore", "loadMore data---------");
                voteViewModel.loadNextPage("9999").subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe((o) -> {
                            // The emitted item is cast to Boolean. A true value turns load-more
                            // off, and false leaves it on for the next scroll.
                            if ((Boolean)o){
                                ultimateRecyclerView.disableLoadmore();
                            }
                            voteAdapter.notifyDataSetChanged();
                            // Any pull-to-refresh spinner still showing is stopped once the page
                            // has been applied.
                            ultimateRecyclerView.setRefreshing(false);
                        }, (e) -> {
                            // After an error, load-more is re-enabled so that a later scroll can
                            // call loadMore again.
                            ultimateRecyclerView.reenableLoadmore();
                        });

            }
        });

        // Pull-to-refresh reloads the first page on the same threading pattern as load-more.
        ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                DebugLog.logWithTag("load", "load first page ---------");
                voteViewModel.loadFirstPage("9999").subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe((o1) -> {
                            // Re-enabling undoes a disableLoadmore from an earlier last-page
                            // result, so paging can start again after a refresh.
                            ultimateRecyclerView.reenableLoadmore();
                            voteAdapter.notifyDataSetChanged();
                            ultimateRecyclerView.setRefreshing(false);
                        }, (e) -> {
                            // On failure only the spinner is stopped, and the list keeps its
                            // current rows.
                            ultimateRecyclerView.setRefreshing(false);
                        });
            }
        });
    }

    /**
     * The back arrow closes this screen and the operate image opens LaunchVoteActivity.
     */
    private void initToolBar(){
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("投票");
        operateImg.setVisibility(View.VISIBLE);
        operateImg.setImageResource(R.mipmap.igbtn_note);

        toorbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        operateImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VoteActivity.this,LaunchVoteActivity.class));
            }
        });
    }
}
