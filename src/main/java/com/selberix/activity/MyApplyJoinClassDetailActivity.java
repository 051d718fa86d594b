/*
 * Lists the current user's requests to join a class, loaded by ApplyJoinClassViewModel, and lets
 * the user cancel a request. onCreate builds the recycler view and an adapter that fills each row
 * from an ApplyJoinClassModel, then starts the first load. Tapping a row asks for confirmation,
 * sends processApplyJoinClass with that row's apply id, and reloads the whole list when that
 * succeeds. All network work runs on the io scheduler and results are handled on the main thread.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.model.ApplyJoinClassModel;
import com.selberix.view.ConfirmDialog;
import com.selberix.viewmodel.ApplyJoinClassViewModel;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

/**
 * 申请加入班级详情
 */
public class MyApplyJoinClassDetailActivity extends BaseActivity {

	@BindView(R.id.super_recycle_view)
	SuperRecyclerView superRecycleView;

	private LinearLayoutManager linearLayoutManager;
	private ApplyJoinClassViewModel viewModel;
	private com.zhy.base.adapter.recyclerview.CommonAdapter<ApplyJoinClassModel> adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_class_detail);
		ButterKnife.bind(this);
		initToolbar();
		viewModel = new ApplyJoinClassViewModel();
		//初始化
		superRecycleView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, 1));
		linearLayoutManager = new LinearLayoutManager(this);
		superRecycleView.setLayoutManager(linearLayoutManager);

		// The adapter is built over the list from viewModel.getApplyJoinClasses(); later loads
		// only call notifyDataSetChanged on it.
		adapter = new com.zhy.base.adapter.recyclerview.CommonAdapter<ApplyJoinClassModel>(this, R.layout.item_join_class_detail, viewModel.getApplyJoinClasses()) {
			@Override
			public void convert(com.zhy.base.adapter.ViewHolder helper, ApplyJoinClassModel item) {
				helper.setText(R.id.tv_applicant, item.getUsername());
				helper.setText(R.id.tv_class, item.getClassname());
				helper.setText(R.id.tv_verification, item.getCheckmsg());
				helper.setText(R.id.tv_time, item.getApplytime());
				// Status codes map to text: -1 waiting for review, 0 rejected, 1 accepted, 2
				// cancelled. Any other value leaves the status view's text as it was.
				if(item.getStatus() == -1)
					helper.setText(R.id.tv_status, "等待审核");
				else if(item.getStatus() == 0)
					helper.setText(R.id.tv_status, "拒绝请求");
				else if(item.getStatus() == 1)
					helper.setText(R.id.tv_status, "同意加入");
				else if(item.getStatus() == 2)
					helper.setText(R.id.tv_status, "取消申请");
			}
		};
		superRecycleView.setAdapter(adapter);
		adapter.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(ViewGroup parent, View view, Object o, int position) {
					// Every row click opens the same cancel-request confirmation, whatever that
					// row's status is.
					new ConfirmDialog.Builder(MyApplyJoinClassDetailActivity.this, "系统提醒", "是否取消申请？", "取消申请", "取消")
							.setPositiveListener(new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									// The apply id is read from the view model's list at the
									// clicked position when the user confirms, not when the row
									// was tapped.
									viewModel.processApplyJoinClass(viewModel.getApplyJoinClasses().get(position).getApplyid())
											.subscribeOn(rx.schedulers.Schedulers.io())
											.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
											.unsubscribeOn(rx.schedulers.Schedulers.io())
											.subscribe(o1 -> {
												// After a successful cancel the full list is
												// reloaded, so the row shows the status that
												// loadApplyJoinClasses returns.
												loadJoinApplyList();
											}, e -> {
												showErrorAlert(e.getMessage());
											});
								}
							}).setNegativeListener(new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create().show();
			}

			@Override
			public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
				// Returning false leaves long presses unhandled.
				return false;
			}
		});

		loadJoinApplyList();
	}
	/**
	 * 加载申请班级列表
	 */
	private void loadJoinApplyList(){
		// The emitted value is ignored; success only redraws the adapter, and any error is shown
		// as an alert with its message.
		viewModel.loadApplyJoinClasses()
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.unsubscribeOn(rx.schedulers.Schedulers.io())
				.subscribe(o -> {
					adapter.notifyDataSetChanged();
				}, e -> {
					showErrorAlert(e.getMessage());
				});
	}

	/**
	 * 初始化toorbar
	 */
	private void initToolbar(){
		// Shows the back button and the title; the back button closes the screen.
		toorbar_back.setVisibility(View.VISIBLE);
		toolbarTitle.setVisibility(View.VISIBLE);
		toolbarTitle.setText("我的申请");
		com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(aVoid -> {
			finish();
		});
	}
}
