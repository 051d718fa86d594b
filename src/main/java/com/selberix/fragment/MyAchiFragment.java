/*
 * Shows the user's achievements in a four-column vertical grid and pops up an achievement's
 * instruction text when a cell is tapped. onActivityCreated creates the view model, then the grid
 * and adapter, then the click handler, then starts the load. Each step uses what the one before it
 * created, so the order matters. The adapter and the click handler both read the view model's
 * getAchievements() list, and the load's completion only redraws, so new cells appear only if the
 * load fills that same list.
 */
package com.selberix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.AchieveAdapter;
import com.selberix.callback.DebounceViewClickListener;
import com.selberix.viewmodel.AchievementViewModel;
import com.selberix.fspackage.R;
import com.selberix.model.AchieveModel;
import com.selberix.utils.DebugLog;
import com.selberix.view.PopupWindowHelper;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的成就
 */

public class MyAchiFragment extends ViewPointFragment {

    @BindView(R.id.recyclerView)
    UltimateRecyclerView mRecyclerView;

    AchieveAdapter adapter;
    // Repository
    AchievementViewModel achieveRepository;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_myfocus_2, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must exist before setupRecyclerView, which passes its list to the adapter;
        // setupItemClick in turn needs the adapter that setupRecyclerView creates.
        achieveRepository = new AchievementViewModel();
        setupRecyclerView();
        setupItemClick();
        loadAchievements();
    }

    private void setupItemClick() {
        adapter.setListener(new DebounceViewClickListener() {
            @Override
            protected void onSingleClick(View v, int position) {
                // The position indexes the view model's current list. The guard skips only a null
                // or empty list, so the position must lie within the list.
                List<AchieveModel> achievements = achieveRepository.getAchievements();
                if (achievements != null && achievements.size() > 0) {
                    AchieveModel model = achievements.get(position);
                    String name = model.getAchievename();
                    String desc = model.getAchieveinstruction();
                    // Only the instruction text goes into the popup, which is anchored to the
                    // tapped cell.
                    new PopupWindowHelper.Builder(getActivity()).setContent(desc).setAnchor(v).build().show();
                }
            }
        });
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // Despite the variable name this is a grid with 4 cells per row, so 10 achievements fill
        // rows of 4, 4 and 2.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 4);
        linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);//垂直滚动
        mRecyclerView.setLayoutManager(linearLayoutManager);//设置布局管理器

        adapter = new AchieveAdapter(getActivity(), achieveRepository.getAchievements());
        mRecyclerView.setAdapter(adapter);
    }

    private void loadAchievements() {
        // The load runs on the io scheduler and its callbacks on the main thread; the loading
        // dialog is shown when the subscription starts.
        achieveRepository.loadMyAchievements()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(() -> showLoading("正在提交数据..."))
                .subscribe(o -> {
                    // Each emitted item closes the loading dialog; the grid is redrawn only at
                    // completion.
                    dismissLoading();
                }, error -> {
                    DebugLog.logError("getMyAchievement  " + error.getMessage());
                    // An error ends the stream, so the completion redraw below does not run after
                    // a failure.
                    showSuccessAlert(error.getMessage());
                }, () -> {
                    // Completion writes the whole list to the log as JSON, then redraws every
                    // cell.
                    DebugLog.logError("getMyAchievement  " + new Gson().toJson(achieveRepository.getAchievements()));
                    adapter.notifyDataSetChanged();
                });
    }
}
