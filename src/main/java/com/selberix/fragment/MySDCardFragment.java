/*
 * Lists every file loaded by FileListViewModel in a vertical list and lets the user tap files to
 * pass them to the hosting FileSeletorTeacherActivity's selection list. onActivityCreated builds
 * the list and adapter, then the empty view's loading display, then the click handler, then starts
 * the load. Each step finds what the previous one created. The load's Subscription is kept so
 * onDestroyView can cancel it before the views are unbound.
 */
package com.selberix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selberix.activity.FileSeletorTeacherActivity;
import com.selberix.adapter.FileSelectTeacherAdapter;
import com.selberix.callback.ItemClickListener;
import com.selberix.base.BaseFragment;
import com.selberix.viewmodel.FileListViewModel;
import com.selberix.fspackage.R;
import com.selberix.model.FileModel;
import com.selberix.utils.ScreenUtils;
import com.selberix.utils.PageTipsUtil;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择教师的sd卡
 */
public class MySDCardFragment extends BaseFragment {

    @BindView(R.id.super_recycle_view)
    SuperRecyclerView superRecycleView;
    private int screenWidth;
    FileSeletorTeacherActivity activity;
    /**
     * Created with the fragment, so its file list exists before setupRecyclerView hands that list
     * to the adapter.
     */
    FileListViewModel fileRepository = new FileListViewModel();
    LinearLayoutManager linearLayoutManager;
    private PageTipsUtil loadingIndicator;
    private View emptyView;
    private TextView emptyTitleView;
    private ImageView emptyIconView;
    FileSelectTeacherAdapter adapter;
    private Unbinder unbinder;
    /**
     * Kept so onDestroyView can unsubscribe a load that is still running.
     */
    private Subscription loadSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException if any other activity hosts this fragment; the
        // adapter and the click handler both use this activity type.
        activity = (FileSeletorTeacherActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_notice_01, container, false);
        screenWidth = ScreenUtils.getScreenWidth(getActivity());
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupRecyclerView();
        setupEmptyView();
        setupItemClick();
        loadFiles();
    }
    private void setupItemClick() {
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position indexes the same list the adapter was given. After the activity's
                // addOrRemoveSelectedFileList call, all rows are redrawn.
                FileModel model = fileRepository.getAllFiles().get(position);
                activity.addOrRemoveSelectedFileList(model);
                adapter.notifyDataSetChanged();
            }
        });
    }


    public void setupRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        superRecycleView.setLayoutManager(linearLayoutManager);
        superRecycleView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // The adapter receives the view model, its file list and the host activity.
        adapter = new FileSelectTeacherAdapter(fileRepository, fileRepository.getAllFiles(), activity);
        superRecycleView.setAdapter(adapter);
    }
    public void setupEmptyView() {
        // The empty view's icon and title serve as the loading, empty and error display. loadFiles
        // writes to them, so this setup must run first.
        emptyView = superRecycleView.getEmptyView();
        emptyTitleView = ButterKnife.findById(emptyView, R.id.tv_empty_title);
        emptyIconView = ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        emptyTitleView.setText(R.string.prompt_loading);

        loadingIndicator = new PageTipsUtil(emptyIconView);
        loadingIndicator.setIconResource(R.anim.loading);
        loadingIndicator.startAnimation();
    }

    /**
     * 加载文件,sd卡文件
     */
    @SuppressWarnings("unchecked")
    private void loadFiles() {
        // Started here as well as in setupEmptyView, so every call to loadFiles shows the spinner
        // again.
        loadingIndicator.startAnimation();
        loadSubscription = fileRepository.loadAllFiles().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(o -> {
                    loadingIndicator.stopAnimation();
                    // An empty result keeps the empty view showing, with the smile icon and a
                    // no-files text in place of the loading text.
                    if (fileRepository.getAllFiles().size() == 0) {
                        loadingIndicator.setIconResource(R.mipmap.ic_prompt_smile);
                        emptyTitleView.setText("没有文件哦~");
                    }
                    adapter.notifyDataSetChanged();
                }, error -> {
                    // On error the crazy icon is shown with the no-files text, and any
                    // pull-to-refresh spinner is stopped.
                    loadingIndicator.stopAnimation();
                    loadingIndicator.setIconResource(R.mipmap.ic_prompt_crazy);
                    emptyTitleView.setText("没有文件哦");
                    superRecycleView.setRefreshing(false);
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The animation is stopped when the fragment pauses; onResume does not restart it.
        loadingIndicator.stopAnimation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before unbind keeps a late callback from reaching superRecycleView after
        // unbind sets it to null.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
