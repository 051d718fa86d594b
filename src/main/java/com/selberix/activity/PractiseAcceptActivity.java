/*
 * Lists the users who accepted the practice item given by the "workid" extra, showing each one's
 * name and header image. The adapter is built once over the view model's getActiveUsers(). After
 * loadWorkUsers emits, the adapter is only notified to redraw. The recycler's empty view shows the
 * state: a loading animation while the request runs, a smile icon with a no-relationship message
 * when zero users come back, or a crazy icon with the error message on failure. onDestroy cancels
 * a request that is still running.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.WorkUserModel;
import com.selberix.utils.PageTipsUtil;
import com.selberix.viewmodel.WorkUserListViewModel;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 练习受理同学列表
 */
public class PractiseAcceptActivity extends BaseActivity {



    @BindView(R.id.recyclerView)
    SuperRecyclerView recyclerView;

    private WorkUserListViewModel viewModel;
    private com.zhy.base.adapter.recyclerview.CommonAdapter<WorkUserModel> adapter;

    private View emptyView;
    private TextView tvEmptyTitle;
    private ImageView ivEmptyIcon;
    private LinearLayoutManager linearLayoutManager;
    private PageTipsUtil pageTisUtil;

    private String workid;

    /**
     * Kept so onDestroy can cancel the load request.
     */
    private rx.Subscription loadSubscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise_accept);
        ButterKnife.bind(this);
        initToolBar();
        workid = getIntent().getStringExtra("workid");
        viewModel = new WorkUserListViewModel();
        // Adds a divider between rows, passing this, 1 to DividerItemDecoration.
        recyclerView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, 1));
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new com.zhy.base.adapter.recyclerview.CommonAdapter<WorkUserModel>(this, R.layout.item_practise_accept, viewModel.getActiveUsers()) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, WorkUserModel workUserModel) {
                holder.setText(R.id.tv_name, workUserModel.getUsername());
                ImageLoader.displayHeaderImage(workUserModel.getAvatarurl(), (CircleImageView) holder.getView(R.id.civ_header));
            }
        };
        recyclerView.setAdapter(adapter);

        // The icon and title are found inside the recycler's empty view, so the layout of that
        // empty view must contain both ids.
        emptyView = recyclerView.getEmptyView();
        ivEmptyIcon = ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        tvEmptyTitle = ButterKnife.findById(emptyView, R.id.tv_empty_title);
        pageTisUtil = new PageTipsUtil(ivEmptyIcon);

        tvEmptyTitle.setText(R.string.prompt_loading);
        pageTisUtil.setImage(R.anim.loading);
        // The loading animation runs until the first emission or an error stops it.
        pageTisUtil.startAnimation();

        loadData();
    }

    private void loadData() {
        // The request runs on the io scheduler while its results arrive on the main thread. Every
        // emission redraws the list. Completion does nothing.
        loadSubscription = viewModel.loadWorkUsers(workid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(o -> {
                    pageTisUtil.stopAnimation();
                    adapter.notifyDataSetChanged();
                    // Zero active users after a successful load replaces the loading message with
                    // a no-relationship message and smile icon.
                    if (viewModel.getActiveUsers().size() == 0) {
                        pageTisUtil.setImage(R.mipmap.ic_prompt_smile);
                        tvEmptyTitle.setText(R.string.prompt_no_relationship);
                    }
                }, error -> {
                    pageTisUtil.stopAnimation();
                    pageTisUtil.setImage(R.mipmap.ic_prompt_crazy);
                    // On failure the raw exception message is shown as the empty title.
                    tvEmptyTitle.setText(error.getMessage());
                }, () -> {
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops later callbacks from touching views of a
        // destroyed screen.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("已接收同学");
        toorbar_back.setVisibility(View.VISIBLE);
        // A click on the back arrow closes the screen; this subscription is not kept or cancelled.
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back)
                .subscribe((v) -> {
                    finish();
                });
    }

}
