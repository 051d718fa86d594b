/*
 * Shows a pageable, pull-to-refresh list of question items backed by a RandomQuestionPresenter
 * that supplies the list. onActivityCreated builds the presenter, subscribes to the event bus,
 * sets up the list and loads the first page, in that order because the adapter is built on the
 * presenter's list. loadQuestions runs the presenter's page request off the main thread and
 * redraws on the main thread; refresh and scroll-to-end both call back into it. Tapping a row
 * opens QuestionDetailsActivity with that row's model.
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

import com.selberix.activity.QuestionDetailsActivity;
import com.selberix.adapter.QuestioningAdapter;
import com.selberix.base.BaseFragment;
import com.selberix.callback.DebounceViewClickListener;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.model.QuestioningModel;
import com.selberix.view.DividerItemDecoration2;
import com.selberix.viewmodel.RandomQuestionPresenter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuestioningFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // mRecyclerView is only set once this binding call has run, so every later use of the list
        // depends on it.
        ButterKnife.bind(this, view);
        return view;
    }

    RandomQuestionPresenter questionRepository;
    @BindView(R.id.recyclerView_myFragment)
    UltimateRecyclerView mRecyclerView;
    QuestioningAdapter questionAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        questionRepository = new RandomQuestionPresenter();
        subscribeRxBus();
        setupRecyclerView();
        loadQuestions(AppConstants.LoadType.FirstPage);
    }

    @Override
    protected void busEventHandler(BusEvent e) {
        super.busEventHandler(e);
        // A SUCCED_QUESION event carries a QuestioningModel, which is handed to the presenter's
        // updateQuestion before the whole list is redrawn; any other payload type would fail the
        // cast.
        if (e.getType() == BusEvent.EventType.SUCCED_QUESION) {
            QuestioningModel m = (QuestioningModel) e.getData();
            questionRepository.updateQuestion(m);
            questionAdapter.notifyDataSetChanged();
        }
    }

    private void loadQuestions(AppConstants.LoadType type) {
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // the list view may be touched; doOnSubscribe does nothing here.
        questionRepository.loadQuestionPage(type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).doOnSubscribe(() -> {

        }).subscribe(result -> {
            // fewer than a full page means there is nothing more to load
            if (((List) result).size() < 10) mRecyclerView.disableLoadmore();
            else mRecyclerView.reenableLoadmore();
            // For example, a page of 7 items turns load-more off and a page of 10 turns it back
            // on; either way the refresh spinner is stopped.
            mRecyclerView.setRefreshing(false);
            questionAdapter.notifyDataSetChanged();
        }, e -> {
            // On error the message is shown and the spinner stopped; dismissLoading is only
            // reached on completion.
            showSuccessAlert(e.getMessage());
            mRecyclerView.setRefreshing(false);
        }, () -> {
            dismissLoading();
        });
    }

    private void setupRecyclerView() {
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(getActivity(), 1));
        // The adapter reads from the list the presenter returns, so the presenter must exist
        // before this method runs.
        questionAdapter = new QuestioningAdapter(getActivity(), questionRepository.getQuestionList());
        mRecyclerView.setAdapter(questionAdapter);
        mRecyclerView.enableLoadmore();

        View bottom = LayoutInflater.from(getActivity()).inflate(R.layout.custom_bottom_progressbar, null);

        questionAdapter.setCustomLoadMoreView(bottom);
        View view = View.inflate(getActivity(), R.layout.header_null, null);
        mRecyclerView.setNormalHeader(view);
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int count, int maxLastVisiblePosition) {
                // Load-more only requests a page once more than 10 items are counted and the
                // presenter already holds rows; with a count of 8 or an empty list nothing is
                // requested.
                if (count > 10 && questionRepository.getQuestionList().size() > 0)
                    loadQuestions(AppConstants.LoadType.LoadMore);
            }
        });
        mRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadQuestions(AppConstants.LoadType.FirstPage);
            }
        });

        questionAdapter.setOnItemClickListener(new DebounceViewClickListener() {
            @Override
            protected void onSingleClick(View v, int position) {
                // The clicked position is looked up in the presenter's list and, when that entry
                // is non-null, passed as the QuestioningModel extra to the details screen.
                QuestioningModel model = questionRepository.getQuestionList().get(position);
                if (model != null) {
                    Intent intent = new Intent(getActivity(), QuestionDetailsActivity.class);
                    intent.putExtra("QuestioningModel", model);
                    startActivity(intent);
                }
            }
        });


    }
}
