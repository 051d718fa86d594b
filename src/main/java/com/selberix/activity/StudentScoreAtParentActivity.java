/*
 * Shows a parent the list of their child's exams and opens a score detail screen when one is
 * tapped. onCreate binds the layout, builds the view model and sets up the toolbar, the list and
 * the loading placeholder, then calls loadData once. The adapter is given the list from
 * viewmodel.getExams(). loadData later refreshes the adapter with notifyDataSetChanged instead of
 * giving it a new list. The placeholder views and pageTisUtil are created in initEmpty, and
 * loadData's callbacks rewrite them. So initView must run before any result can arrive.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.model.ExamModel;
import com.selberix.utils.PageTipsUtil;
import com.selberix.viewmodel.ExamListViewModel;
import com.jakewharton.rxbinding.view.RxView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 学生成绩列表(家长端)
 */
public class StudentScoreAtParentActivity extends BaseActivity {

    LinearLayoutManager linearLayoutManager;

    private ExamListViewModel viewmodel;


    @BindView(R.id.super_recycle_view)
    SuperRecyclerView recycleView_studentgrades; //列表


    private TextView btnEmptySure;
    private TextView tvEmptyTitle;
    private ImageView ivEmptyIcon;
    private View emptyView;

    private PageTipsUtil pageTisUtil;


    private CommonAdapter<ExamModel> commonAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classring_practise);
        ButterKnife.bind(this);
        viewmodel = new ExamListViewModel();
        initToolBar();
        initView();
        configureRxBus();
        loadData(AppConstants.LoadType.FirstPage);
    }

    private void initView() {
        initlist();
        initEmpty();
    }

    private void initlist() {

        linearLayoutManager = new LinearLayoutManager(this);
        recycleView_studentgrades.setLayoutManager(linearLayoutManager);
        recycleView_studentgrades.addItemDecoration(new DividerItemDecoration(this, 1));
        // Each row shows the exam name. Tapping a row passes the whole ExamModel as the
        // "ExamModel" extra, which StudentScoreDetailActivity reads back with
        // getSerializableExtra.
        commonAdapter = new CommonAdapter<ExamModel>(this,R.layout.item_classfragment_studentgrade,viewmodel.getExams()) {
            @Override
            public void convert(ViewHolder holder, final ExamModel model) {
                holder.setText(R.id.classcircle_item_tv_dynamic_content,model.getExamname());
                // throttleFirst keeps only the first click in each 500 ms window, so a quick
                // double tap opens one detail screen, not two.
                RxView.clicks(holder.getConvertView()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(click -> {
                    Intent intent = new Intent(StudentScoreAtParentActivity.this,StudentScoreDetailActivity.class);
                    intent.putExtra("ExamModel",model);
                    startActivity(intent);
                });
            }

        };
        recycleView_studentgrades.setAdapter(commonAdapter);

    }

    /**
     * Finds the title, icon and button inside the view the list shows when it has no rows, then
     * shows the loading text and starts the loading animation; loadData later swaps this icon and
     * text.
     */
    private void initEmpty() {
        emptyView = recycleView_studentgrades.getEmptyView();
        btnEmptySure = ButterKnife.findById(emptyView, R.id.btn_empty_sure);
        tvEmptyTitle = ButterKnife.findById(emptyView, R.id.tv_empty_title);
        ivEmptyIcon = ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        tvEmptyTitle.setText(R.string.prompt_loading);
        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
        pageTisUtil.setImageResource(R.anim.loading);
        pageTisUtil.startAnimation();
    }

    private void loadData(AppConstants.LoadType loadType) {
        // Fetches on the io scheduler and handles the result on the main thread, because both
        // callbacks change views.
        viewmodel.loadExams(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(result ->{
                    // The null check comes first so size() is never called on a missing list; when
                    // there are no exams, the placeholder shows a smiling icon and a no-scores
                    // message.
                    if(viewmodel.getExams() == null || viewmodel.getExams().size() == 0){
                        pageTisUtil.setImageResource(R.mipmap.ic_prompt_smile);
                        tvEmptyTitle.setText("您的孩子还没有成绩哦~");
                    }
                    // Runs whether or not the list is empty, so the adapter redraws from the view
                    // model's current list.
                    commonAdapter.notifyDataSetChanged();
                }, throwable -> {
                    // On failure the placeholder stops animating, shows the error icon with the
                    // exception message, and the list's refresh indicator is cleared.
                    pageTisUtil.stopAnimation();
                    pageTisUtil.setImageResource(R.mipmap.ic_prompt_crazy);
                    tvEmptyTitle.setText(throwable.getMessage());
                    recycleView_studentgrades.setRefreshing(false);
                });
    }


    /**
     * 处理数据
     */
    private void handlerData(boolean isFirst) {

        if (isFirst) {
            recycleView_studentgrades.removeMoreListener();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the loading animation while the screen is hidden; pageTisUtil is set in onCreate,
        // so it exists by the time onPause runs.
        pageTisUtil.stopAnimation();
    }

    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("学生成绩");
        // The back button finishes the activity, and repeated taps within 500 ms are ignored.
        RxView.clicks(toorbar_back).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(click -> finish());
    }

}
