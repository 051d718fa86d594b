/*
 * Shows the user's children from ChildrenViewModel in a list that does not scroll by itself, and
 * lets the user open a child or add one. Tapping a row passes that child to ChildDetailActvity.
 * The add button opens BindingChildrenActivity only when the profile is complete. This class
 * starts no load of its own; onResume redraws the adapter each time the screen returns to the
 * front.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.ChildrenAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.view.NoScrollListView;
import com.selberix.viewmodel.ChildrenViewModel;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * 我的家庭管理界面
 */
public class MyFamilyActivity extends BaseActivity {

	@BindView(R.id.listview)
	NoScrollListView listview;

	@BindView(R.id.ib_add_child)
	ImageButton ibAddChild;

	/**
	 * A single Intent field is reused, and rebuilt, by both the row click and the add button.
	 */
	private Intent intent ;
	private ChildrenViewModel viewModel;
	private ChildrenAdapter myFamilyAdapter;

	private LinearLayoutManager linearLayoutManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_family);
		ButterKnife.bind(this);
		initToolBar();
		viewModel = new ChildrenViewModel();
		initList();
		initEvent();
	}

	private void initEvent() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent = new Intent(MyFamilyActivity.this,ChildDetailActvity.class);
				// The child model is cast to Serializable for the extra; a model that is not
				// Serializable would throw ClassCastException.
				intent.putExtra("childModel", (Serializable) viewModel.getChildren().get(position));
				startActivity(intent);
			}
		});
		com.jakewharton.rxbinding.view.RxView.clicks(ibAddChild)
				.throttleFirst(500L, TimeUnit.MILLISECONDS)
				.subscribe(aVoid -> {
					// A child can be added only when isUserInfoComplete is true. Otherwise the
					// user is asked to complete their profile.
					if(viewModel.isUserInfoComplete()){
						intent = new Intent(this, BindingChildrenActivity.class);
						// Tells BindingChildrenActivity, through the "isReturnChildList" flag,
						// that it was opened from this child list.
						intent.putExtra("isReturnChildList", true);
						startActivity(intent);
					}else {
						// Otherwise an alert asks the user to complete their profile first.
						showErrorAlert("请先您的完善资料");
					}
				});
	}

	/**
	 * 初始化数据
	 */
	private void initList() {
		myFamilyAdapter = new ChildrenAdapter(this,viewModel.getChildren());
		listview.setAdapter(myFamilyAdapter);
	}

	/**
	 * 初始化toorbar
	 */
	private void initToolBar() {
		toolbarTitle.setVisibility(View.VISIBLE);
		toolbarTitle.setText("我的孩子");
		toorbar_back.setVisibility(View.VISIBLE);
		com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
			finish();
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws from the view model's list on every resume, so changes made in a child screen
		// show on return.
		myFamilyAdapter.notifyDataSetChanged();
	}
}
