/*
 * Lists the topics the user follows as a paged, pull-to-refresh list and opens a topic's
 * viewpoints in ViewPointActivity when a row is tapped. onActivityCreated wires the layout
 * manager, adapter, paging and refresh listeners, then the empty view's loading spinner, and
 * finally requests the first page. loadTopics passes every result to updateList, which turns
 * paging on or off. The view model's getPastTopics() list is shared by the adapter, the click
 * handler and busEventHandler. currentPosition links a tapped row to a later CHANGE_FOLLOW_TOPIC
 * event, so that row can be dropped without a reload.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.activity.ViewPointActivity;
import com.selberix.viewmodel.PastTopicViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.model.PastTopicModel;
import com.selberix.utils.PageTipsUtil;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我关注的观点
 */

public class MyFollowFragment extends ViewPointFragment {

    @BindView(R.id.recyclerView)
    SuperRecyclerView recyclerView;
    /**
     * Kept so updateList can reattach the same listener after paging was switched off.
     */
    private OnMoreListener moreListener;
    private CommonAdapter<PastTopicModel> adapter;
    private View emptyView;
    private TextView emptyTitleView;
    private ImageView emptyIconView;
    /**
     * Drives the empty view's icon: the loading animation while a load is pending, then a smile
     * icon for an empty list or a crazy icon for a failure.
     */
    private PageTipsUtil loadingIndicator;
    LinearLayoutManager linearLayoutManager;

    //Repository
    private PastTopicViewModel topicRepository;

    //private fields
    private int currentPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_myfocus, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created before the adapter below, which is handed its getPastTopics() list.
        topicRepository = new PastTopicViewModel();

        subscribeRxBus();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        adapter = new CommonAdapter<PastTopicModel>(getActivity(), R.layout.item_past_topic, topicRepository.getPastTopics()) {
            @Override
            public void convert(ViewHolder holder, PastTopicModel pastTopicModel) {
                // For term 12 titled "Spring", the row reads "[第12期] Spring"; the second line
                // appends 个观点 to the viewpoint count.
                holder.setText(R.id.tv_title, "[第" + pastTopicModel.getTermno() + "期] " + pastTopicModel.getTitle());
                holder.setText(R.id.tv_view_count, pastTopicModel.getViewpointcount() + "个观点");
            }
        };
        recyclerView.setAdapter(adapter);

        recyclerView.setOnMoreListener(moreListener = new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // Reaching the end of the list asks for the next page.
                loadTopics(AppConstants.LoadType.LoadMore);
            }
        });

        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from the first page.
                loadTopics(AppConstants.LoadType.FirstPage);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }

            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Remembered so that a later CHANGE_FOLLOW_TOPIC event for this topic can remove
                // the row.
                currentPosition = position;
                Intent intent = new Intent(getActivity(), ViewPointActivity.class);
                // The opened screen receives only the topic id, under the key "topicid".
                intent.putExtra("topicid", topicRepository.getPastTopics().get(position).getId());
                startActivity(intent);
            }
        });
        // The empty view's icon and title double as the loading and error display. They must be
        // found before loadTopics runs, because its callbacks write to them.
        emptyView = recyclerView.getEmptyView();
        emptyIconView = ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        emptyTitleView = ButterKnife.findById(emptyView, R.id.tv_empty_title);

        loadingIndicator = new PageTipsUtil(emptyIconView);
        emptyTitleView.setText(R.string.prompt_loading);
        loadingIndicator.setIconResource(R.anim.loading);
        loadingIndicator.startAnimation();
        loadTopics(AppConstants.LoadType.FirstPage);
    }

    /**
     * 加载主题
     */
    private void loadTopics(AppConstants.LoadType loadType) {
        // The query runs on the io scheduler and its callbacks run on the main thread, since they
        // change views.
        topicRepository.loadPastTopicsPage(loadType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(r -> {
                    loadingIndicator.stopAnimation();
                    // Each emission is cast to boolean and decides whether updateList calls
                    // removeMoreListener() first.
                    boolean needRefresh = (boolean) r;
                    updateList(needRefresh);
                    // If the list is empty after the update, the spinner is replaced by the smile
                    // icon and the no-follow text.
                    if (topicRepository.getPastTopics().size() == 0) {
                        loadingIndicator.setIconResource(R.mipmap.ic_prompt_smile);
                        emptyTitleView.setText(R.string.prompt_no_follow);
                    }
                }, error -> {
                    // On failure both the pull-to-refresh spinner and the load-more spinner are
                    // stopped, and the error message replaces the title in the empty view.
                    recyclerView.setRefreshing(false);
                    recyclerView.hideMoreProgress();
                    loadingIndicator.stopAnimation();
                    loadingIndicator.setIconResource(R.mipmap.ic_prompt_crazy);
                    emptyTitleView.setText(error.getMessage());
                });
    }

    /**
     * 更新列表
     *
     * @param needRefresh
     */
    private void updateList(boolean needRefresh) {
        // removeMoreListener() runs only when needRefresh is true; hideMoreProgress(), the redraw
        // and stopping the spinner always run.
        if (needRefresh) {
            // Once the listener is removed, scrolling to the end requests nothing until a later
            // false result restores moreListener.
            recyclerView.removeMoreListener();
        } else {
            recyclerView.setOnMoreListener(moreListener);
        }
        recyclerView.hideMoreProgress();
        adapter.notifyDataSetChanged();
        recyclerView.setRefreshing(false);
    }

    @Override
    protected void busEventHandler(BusEvent event) {
        // Acts only if a row was opened (currentPosition not -1) and the list is non-empty. The
        // event id is compared with that row's id ignoring case, and on a match the row is
        // removed and no longer counts as opened.
        if (event.getType() == BusEvent.EventType.CHANGE_FOLLOW_TOPIC) {
            String topicId = (String) event.getData();
            // Example: with rows A, B and C and currentPosition 1, an event carrying B's id in any
            // letter case removes B and leaves A and C.
            if (topicRepository.getPastTopics().size() != 0 && currentPosition != -1) {
                if (topicRepository.getPastTopics().get(currentPosition).getId().equalsIgnoreCase(topicId)) {
                    topicRepository.getPastTopics().remove(topicRepository.getPastTopics().get(currentPosition));
                    currentPosition = -1;
                    adapter.notifyDataSetChanged();
                    // Removing the last row shows the same empty prompt as an empty load.
                    if (topicRepository.getPastTopics().size() == 0) {
                        loadingIndicator.setIconResource(R.mipmap.ic_prompt_smile);
                        emptyTitleView.setText(R.string.prompt_no_follow);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check covers a view destroyed before onActivityCreated created the indicator.
        if (loadingIndicator != null) {
            loadingIndicator.stopAnimation();
        }
    }
}
