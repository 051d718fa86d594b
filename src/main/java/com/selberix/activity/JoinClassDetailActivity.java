/*
 * Lists applications to join a class, page by page, in a recycler that supports pull-to-refresh
 * and load-more, and lets the user accept or reject the pending ones. The view model holds the
 * full application list and a separate list of those still pending. onCreate builds rows from the
 * full list, shows a loading animation in the recycler's empty view and requests the first page.
 * Tapping a pending row opens a dialog whose buttons call processApply and then update that row
 * and the pending list. Leaving by either back path posts a bus event only when the pending list
 * is empty.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.JoinApplyViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.helper.RxBus;
import com.selberix.helper.BusEvent;
import com.selberix.model.ApplyJoinClassModel;
import com.selberix.utils.PageTipsUtil;
import com.selberix.view.ConfirmDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JoinClassDetailActivity extends BaseActivity{

    @BindView(R.id.super_recycle_view)
    SuperRecyclerView superRecycleView;
    /**
     * Kept in a field so that handlerData can attach the same listener again after it was removed
     * on a last page.
     */
    private OnMoreListener moreListener;

    private JoinApplyViewModel viewModel;
    private LinearLayoutManager linearLayoutManager;
    private CommonAdapter<ApplyJoinClassModel> adapter;
    private PageTipsUtil pageTisUtil;
    private View emptyView;
    private ImageView ivEmptyIcon;
    private TextView tvEmptyTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_class_detail);
        ButterKnife.bind(this);
        initToolbar();
        // Created before the adapter, because the adapter takes the view model's list and every
        // callback below reads rows from the view model by position.
        viewModel=new JoinApplyViewModel();

        superRecycleView.addItemDecoration(new DividerItemDecoration(this,1));
        linearLayoutManager=new LinearLayoutManager(this);
        superRecycleView.setLayoutManager(linearLayoutManager);
        adapter=new CommonAdapter<ApplyJoinClassModel>(this,R.layout.item_join_class_detail,viewModel.getJoinApplies()) {
            @Override
            public void convert(ViewHolder holder, final ApplyJoinClassModel model) {
                holder.setText(R.id.tv_applicant,model.getUsername());
                holder.setText(R.id.tv_class,model.getClassname());
                holder.setText(R.id.tv_verification,model.getCheckmsg());
                holder.setText(R.id.tv_time,model.getApplytime());
                // Status sets three views. -1 shows red "awaiting review" text with the arrow. 0
                // (rejected), 1 (accepted) and 2 (cancelled) use the normal text color and hide
                // the arrow. For any other value, the status text, its color and the arrow are not
                // set here.
                if(model.getStatus()==-1){
                    holder.setText(R.id.tv_status,"等待审核");
                    holder.setTextColorRes(R.id.tv_status,R.color.red);
                    holder.setVisible(R.id.iv_arrow,true);

                }else if(model.getStatus()==0){
                    holder.setText(R.id.tv_status,"拒绝请求");
                    holder.setTextColorRes(R.id.tv_status,R.color.large_textcolor);
                    holder.setVisible(R.id.iv_arrow,false);
                }else if(model.getStatus()==1){
                    holder.setText(R.id.tv_status,"同意加入");
                    holder.setTextColorRes(R.id.tv_status,R.color.large_textcolor);
                    holder.setVisible(R.id.iv_arrow,false);
                }else if(model.getStatus()==2){
                    holder.setText(R.id.tv_status,"取消申请");
                    holder.setTextColorRes(R.id.tv_status,R.color.large_textcolor);
                    holder.setVisible(R.id.iv_arrow,false);
                }



            }
        };
        superRecycleView.setAdapter(adapter);
        superRecycleView.setOnMoreListener(moreListener = new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // The count arguments are ignored, so every load-more request goes through the
                // same loader with LoadMore.
                loadJoinApplyList(AppConstants.LoadType.LoadMore);
            }
        });

        superRecycleView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts from the first page.
                loadJoinApplyList(AppConstants.LoadType.FirstPage);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, final int position) {
                // Only rows with status -1, the ones that show the arrow, open the dialog; taps on
                // rows with any other status do nothing.
                if(viewModel.getJoinApplies().get(position).getStatus()==-1){
                    new ConfirmDialog.Builder(JoinClassDetailActivity.this, "系统提醒",
                            "是否同意该老师加入该班级？", "同意", "拒绝").setPositiveButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Accept sends 1 for this application's id. On success, the local row
                            // is set to 1 and the same model is removed from the pending list,
                            // which the back handlers check. On failure, the error message is
                            // shown in an alert.
                            viewModel.processApply(viewModel.getJoinApplies().get(position).getApplyid(),1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(result->{
                                viewModel.getJoinApplies().get(position).setStatus(1);
                                viewModel.getPendingApplies().remove(viewModel.getJoinApplies().get(position));
                                adapter.notifyDataSetChanged();

                            },error->{showErrorAlert(error.getMessage());});
                        }
                    }).setNegativeButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //拒绝请求
                            dialog.dismiss();
                            // Same path as accept, but it sends 0, and the row becomes "rejected"
                            // with no arrow.
                            viewModel.processApply(viewModel.getJoinApplies().get(position).getApplyid(),0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(result->{
                                viewModel.getJoinApplies().get(position).setStatus(0);
                               viewModel.getPendingApplies().remove(viewModel.getJoinApplies().get(position));
                                adapter.notifyDataSetChanged();
                            },error->{showErrorAlert(error.getMessage());});
                        }
                    }).create().show();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        // The empty view is part of the recycler widget, not of this activity's bindings, so its
        // icon and title are looked up inside it.
        emptyView= superRecycleView.getEmptyView();
        ivEmptyIcon = ButterKnife.findById(emptyView,R.id.iv_empty_icon);
        tvEmptyTitle = ButterKnife.findById(emptyView,R.id.tv_empty_title);
        pageTisUtil=new PageTipsUtil(ivEmptyIcon);
        // Until a load finishes, the empty view shows the loading animation and the loading text.
        pageTisUtil.setImage(R.anim.loading);
        pageTisUtil.startAnimation();
        tvEmptyTitle.setText(R.string.prompt_loading);
        // The first load starts once the empty view is prepared; later loads come only from
        // refresh and load-more.
        loadJoinApplyList(AppConstants.LoadType.FirstPage);


    }

    /**
     * Subscribes on the io scheduler and handles the result on the main thread. On success,
     * handlerData clears both progress indicators. If the list is still empty afterwards, the
     * animation is replaced by the ic_prompt_smile image and the no-applications text. On error,
     * handlerData is not reached, so the refresh and load-more indicators are stopped here
     * directly, and the empty view shows ic_prompt_crazy with the error message.
     */
    private void loadJoinApplyList(AppConstants.LoadType loadType) {
        viewModel.loadNextPage(loadType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(result->{
            pageTisUtil.stopAnimation();
            // The result is cast to boolean and passed on as whether this load was the last page.
            handlerData((boolean)result);
            if(viewModel.getJoinApplies().size()==0){
                pageTisUtil.setImage(R.mipmap.ic_prompt_smile);
                tvEmptyTitle.setText(R.string.prompt_no_joinclass);
            }
        },error->{
            superRecycleView.setRefreshing(false);
            superRecycleView.hideMoreProgress();
            pageTisUtil.stopAnimation();
            pageTisUtil.setImage(R.mipmap.ic_prompt_crazy);
            tvEmptyTitle.setText(error.getMessage());
        });
    }

    /**
     * removeMoreListener() runs only on the last page (the flag is size() < 10). hideMoreProgress(), the adapter refresh and
     * clearing the refresh indicator run after every successful load.
     */
    private void handlerData(boolean isLastPage) {
        // Removing the listener stops further load-more calls. Setting it again in the else branch
        // restores load-more after a refresh that follows an earlier last page.
        if (isLastPage) {
            superRecycleView.removeMoreListener();
        } else {
            superRecycleView.setOnMoreListener(moreListener);
        }
        superRecycleView.hideMoreProgress();
        adapter.notifyDataSetChanged();
        superRecycleView.setRefreshing(false);
    }

    private void initToolbar() {
        // toorbar_back and toolbarTitle are not declared here, so they come from BaseActivity.
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("班级申请");
        RxView.clicks(toorbar_back).subscribe((v)->{
            // DO_APPLY_JOIN_CLASS is posted with an empty payload only when no application is left
            // pending; the screen closes either way.
            if(viewModel.getPendingApplies().size()==0){
                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.DO_APPLY_JOIN_CLASS, ""));
            }
            finish();
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the hardware back key exactly like the toolbar arrow. It returns true so the
        // default back handling does not also run; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(viewModel.getPendingApplies().size()==0){
                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.DO_APPLY_JOIN_CLASS, ""));
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
