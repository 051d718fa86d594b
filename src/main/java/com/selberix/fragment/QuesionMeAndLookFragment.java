/*
 * Shows a paged, pull-to-refresh list of questions of the kind given by the "type" argument, and
 * opens a detail screen when a row is tapped. onCreate reads the type and onCreateView inflates
 * and binds the recycler view. onActivityCreated then builds the presenter before
 * initRecyclerView, because the adapter is built from the presenter's question list. loadQuestions
 * fetches a page on an IO thread, and its main-thread completion sets the load-more state, stops
 * the spinner and redraws. Bus events edit questions through the presenter, and the adapter is
 * then told to redraw.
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

import com.selberix.activity.QuestionMeDetailActivity;
import com.selberix.adapter.QuestionAdapter;
import com.selberix.callback.DebounceViewClickListener;
import com.selberix.viewmodel.QuestionListPresenter;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.model.QuestionModel;
import com.selberix.utils.ScreenUtils;
import com.selberix.utils.DebugLog;
import com.selberix.view.DividerItemDecoration2;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuesionMeAndLookFragment extends QuesionBaseFragment{
    @BindView(R.id.quesion_rectclerView)
    UltimateRecyclerView mRecycleView;

    int questionType ;
    LinearLayoutManager layoutManager;
    QuestionAdapter adapter;
    QuestionListPresenter presenter;
    private int screenWidth;

    public QuesionMeAndLookFragment(){

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle, or getArguments() returns null
        // and this line throws; a Bundle without "type" gives 0.
        questionType = getArguments().getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_quesionme, container, false);
        screenWidth = ScreenUtils.getScreenWidth(this.getActivity());
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initRecyclerView reads presenter.getQuestionList(), initListeners
        // uses adapter, and loadQuestions needs both, so the presenter has to exist first.
        presenter = new QuestionListPresenter();
        initRecyclerView();
        subscribeRxBus();
        initListeners();
        loadQuestions(AppConstants.LoadType.FirstPage);
    }


    @Override
    protected void busEventHandler(BusEvent event) {
        super.busEventHandler(event);
        if(event.getType() == BusEvent.EventType.CHANGE_MYQUESTION){
            QuestionModel quesRandomModel = (QuestionModel) event.getData();
            presenter.updateQuestion(quesRandomModel);
            adapter.notifyDataSetChanged();
        }
        else if(event.getType() == BusEvent.EventType.DELETE_MYQUESTION){
            QuestionModel quesRandomModel = (QuestionModel) event.getData();
            presenter.removeQuestion(quesRandomModel);
            adapter.notifyDataSetChanged();
        }

    }

    public void initRecyclerView() {
        mRecycleView.setHasFixedSize(true);
        mRecycleView.addItemDecoration(new DividerItemDecoration2(this.getActivity(), LinearLayoutManager
                .VERTICAL));
        layoutManager = new LinearLayoutManager(this.getActivity());
        mRecycleView.setLayoutManager(layoutManager);
        // The adapter is given whatever getQuestionList() returns, and later refreshes use only
        // notifyDataSetChanged(), so the rows reflect that list's current contents.
        adapter = new QuestionAdapter(getActivity(), presenter.getQuestionList());
        mRecycleView.setAdapter(adapter);
        mRecycleView.enableLoadmore();
        // The load-more footer is inflated without a parent, so no parent layout params are
        // applied to it.
        adapter.setCustomLoadMoreView(LayoutInflater.from(getActivity()).inflate(R
                .layout.custom_bottom_progressbar, null));

    }


    public void initListeners() {
        mRecycleView.setOnParallaxScroll(new UltimateRecyclerView.OnParallaxScroll() {
            @Override
            public void onParallaxScroll(float progress, float currentScroll, View view) {
            }
        });

        mRecycleView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                DebugLog.logError("加载更多:  "+itemsCount);
                // A request is made only when at least 10 items are listed; with 7 items the
                // callback logs and does nothing.
                if(itemsCount >= 10){
                    loadQuestions(AppConstants.LoadType.LoadMore);
                }
            }
        });

        mRecycleView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh requests the first page again; how the list is replaced is up to
                // the presenter.
                loadQuestions(AppConstants.LoadType.FirstPage);
            }
        });
        adapter.setOnItemClickListener(new DebounceViewClickListener() {
            @Override
            protected void onSingleClick(View v, int position) {
                Intent intent = new Intent(getActivity(),QuestionMeDetailActivity.class);
                // position indexes the presenter's list directly, and the type is passed on so the
                // detail screen gets the same kind this list shows.
                intent.putExtra("questionModel",presenter.getQuestionList().get(position));
                intent.putExtra("type",questionType);
                startActivity(intent);

            }
        });

    }

    private void loadQuestions(AppConstants.LoadType type){
        // The onNext handler is empty, so all UI work happens in the error or completion
        // callbacks. On error only the spinner stops and the message is shown, and the load-more
        // state stays as it was.
        presenter.loadQuestionPage(type,questionType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(()->{

                })
                .subscribe(result->{

                },throwable->{
                    mRecycleView.setRefreshing(false);
                    showSuccessAlert(throwable.getMessage());
                },()-> {
                            // A list under 10 items takes the disableLoadmore() branch and anything
                            // larger takes reenableLoadmore(). This is the same 10 that gates loadMore.
                            if(presenter.getQuestionList().size() < 10){
                                mRecycleView.disableLoadmore();
                            }
                            else{
                                mRecycleView.reenableLoadmore();
                            }
                            mRecycleView.setRefreshing(false);
                            // Redrawing after the load-more decision shows whatever the presenter
                            // put into the shared list.
                            adapter.notifyDataSetChanged();
                        }
                );
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
