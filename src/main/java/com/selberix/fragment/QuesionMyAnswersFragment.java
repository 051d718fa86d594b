/*
 * Shows the user's own answers as a paged, pull-to-refresh list. onCreateView inflates and binds
 * the recycler view, then onActivityCreated sets up the list, registers the listeners and loads
 * the first page. initRecyclerView creates the presenter and hands the adapter the presenter's
 * answer list. loadAnswers fetches a page on an IO thread, and its main-thread completion reads
 * that list again to choose the load-more state and redraw. The bus handler only passes events to
 * the base class.
 */
package com.selberix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.MyAnswerAdapter;
import com.selberix.viewmodel.QuestionListPresenter;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.model.QuestionMyAnsersModel;
import com.selberix.utils.DebugLog;
import com.selberix.view.DividerItemDecoration2;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuesionMyAnswersFragment extends QuesionBaseFragment{
    @BindView(R.id.quesion_rectclerView)
    UltimateRecyclerView mRecycleView;
    QuestionListPresenter presenter;
    MyAnswerAdapter adapter;
    LinearLayoutManager layoutManager;

    public QuesionMyAnswersFragment(){

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_quesionme, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRecyclerView();
        initListeners();
        loadAnswers(AppConstants.LoadType.FirstPage);
    }

    @Override
    protected void busEventHandler(BusEvent event) {
        super.busEventHandler(event);
    }


    public void initRecyclerView() {
        // The presenter is created here, so initRecyclerView must run before initListeners and
        // loadAnswers, which both use it.
        presenter = new QuestionListPresenter();
        mRecycleView.setHasFixedSize(true);
        mRecycleView.addItemDecoration(new DividerItemDecoration2(this.getActivity(), LinearLayoutManager
                .VERTICAL));
        layoutManager = new LinearLayoutManager(this.getActivity());

        mRecycleView.setLayoutManager(layoutManager);

        // Rows are drawn from getMyAnswerList(); later refreshes use only notifyDataSetChanged(),
        // so the adapter shows that list's current contents.
        adapter = new MyAnswerAdapter(getActivity(), presenter.getMyAnswerList());
        mRecycleView.setAdapter(adapter);
        mRecycleView.enableLoadmore();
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
                // Paging is requested only when at least 10 answers are shown; at 9 the callback
                // only logs.
                if(itemsCount >= 10){
                    loadAnswers(AppConstants.LoadType.LoadMore);
                }
            }
        });

        mRecycleView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh requests the first page again through the same path as the
                // initial load.
                loadAnswers(AppConstants.LoadType.FirstPage);
            }
        });

    }

    private void loadAnswers(AppConstants.LoadType loadType){
        // The onNext handler is empty, so the UI changes only in the error or completion
        // callbacks.
        presenter.loadMyAnswerPage(loadType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(()->{

                })
                .subscribe(result->{

                },throwable->{
                    // On error the spinner stops and the message is shown; the load-more state is
                    // left as it was.
                    if(mRecycleView != null){
                        mRecycleView.setRefreshing(false);
                    }

                    DebugLog.logError("我的回答loadMyAnser: "+throwable.getMessage());
                    showSuccessAlert(throwable.getMessage());
                },()-> {
                            List<QuestionMyAnsersModel> answerList = presenter.getMyAnswerList();
                            // When the presenter's list is null, the completion changes nothing:
                            // load-more, the spinner and the rows all stay as they were.
                            if(answerList != null){
                                // Fewer than 10 answers takes the disableLoadmore() branch, otherwise
                                // reenableLoadmore(). For example, 10 answers take reenableLoadmore().
                                if(answerList.size()<10){
                                    mRecycleView.disableLoadmore();
                                }
                                else{
                                    mRecycleView.reenableLoadmore();
                                }
                                if(mRecycleView != null){
                                    mRecycleView.setRefreshing(false);
                                }
                                if(mRecycleView != null){
                                    adapter.notifyDataSetChanged();
                                    DebugLog.logError("ee");
                                }
                            }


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
