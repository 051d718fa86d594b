/*
 * Shows a ranked list of teachers. onCreateView inflates the shared fragment_my layout and binds
 * its recycler view. onActivityCreated then runs initView, which creates the view model and an
 * adapter over presenter.getTopTeachers(). Only after that does it start loadRankData, whose
 * callbacks use both the presenter and the adapter. A successful load just logs the list and
 * redraws the adapter.
 */
package com.selberix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.TeacherRankAdapter;
import com.selberix.base.BaseFragment;
import com.selberix.fspackage.R;
import com.selberix.utils.DebugLog;
import com.selberix.view.DividerItemDecoration;
import com.selberix.viewmodel.TopTeacherViewModel;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopTeacherFragment extends BaseFragment {

    @BindView(R.id.recyclerView_myFragment)
    UltimateRecyclerView mRecyclerView;

    TopTeacherViewModel presenter;

    TeacherRankAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching to container (attachToRoot false); the fragment
        // framework adds the returned view itself.
        View view =inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();

        loadRankData();
    }

    /**
     * Subscribes on the io scheduler and observes on the main thread, so
     * adapter.notifyDataSetChanged runs on the UI thread. An error's message goes to
     * showSuccessAlert, and completion does nothing.
     */
    private void loadRankData(){
        presenter.loadTopTeachers()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).doOnSubscribe(() -> {}).subscribe(result -> {
            DebugLog.logError("获得名师榜数据: " + new Gson().toJson(presenter.getTopTeachers()));
            adapter.notifyDataSetChanged();
        }, throwable -> showSuccessAlert(throwable.getMessage()), () -> {});
    }

    private void initView(){
        // Created here rather than in a field initializer, so it exists before the adapter reads
        // its teacher list just below.
        presenter = new TopTeacherViewModel();

        mRecyclerView.setHasFixedSize(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(
                getActivity(), 1));

        //初始化adapter
        adapter=new TeacherRankAdapter(presenter.getTopTeachers(),getActivity());
        mRecyclerView.setAdapter(adapter);
    }

}
