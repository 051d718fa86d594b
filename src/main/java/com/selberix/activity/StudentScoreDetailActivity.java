/*
 * Shows one student's per-subject scores for a single exam. It needs an "ExamModel" extra and may
 * get "subjectScoreModel" and "classid"; the parent exam list passes only the ExamModel. Without a
 * subjectScoreModel, the header shows the view model's current child; with one, it shows the
 * student in that model. onCreate runs initView, then initEmpty, then initData. initData's
 * callbacks fill mAdapter from initView and change the placeholder built in initEmpty.
 */
package com.selberix.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.StudentScoreAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.ExamModel;
import com.selberix.model.SubjectScoreModel;
import com.selberix.utils.PageTipsUtil;
import com.selberix.utils.StringUtils2;
import com.selberix.viewmodel.StudentScoreViewModel;
import com.jakewharton.rxbinding.view.RxView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 学生考试单科成绩
 */
public class StudentScoreDetailActivity extends BaseActivity {
    @BindView(R.id.civ_header_avator)
    CircleImageView civHeaderAvator;

    @BindView(R.id.tv_studnet_name)
    TextView tvStudnetName;

    @BindView(R.id.tv_exame_name)
    TextView tvExameName;

    @BindView(R.id.super_recycle_view)
    SuperRecyclerView superRecycleView;

    ExamModel examModel;
    StudentScoreViewModel viewModel;

    LinearLayoutManager linearLayoutManager;
    StudentScoreAdapter mAdapter;

    SubjectScoreModel subjectScoreModel;
    String classid;


    TextView tvEmptyTitle;
    TextView btnEmptySure;
    ImageView ivEmptyIcon;
    private View emptyView;
    PageTipsUtil pageTisUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classring_scoredetail);
        ButterKnife.bind(this);
        viewModel = new StudentScoreViewModel();
        // Required: initView and initData both call methods on examModel directly.
        examModel = (ExamModel) getIntent().getSerializableExtra("ExamModel");
        // May be null; initView treats null as the signal to show the current child instead of a
        // given student.
        subjectScoreModel = (SubjectScoreModel) getIntent().getSerializableExtra("subjectScoreModel");
        classid = getIntent().getStringExtra("classid");
        initToolBar();
        initView();
        initEmpty();
        initData();
    }

    private void initData() {
        pageTisUtil.startAnimation();
        String examid = examModel.getExamid();
        // Loads details for this exam, passing the optional subject model and class id through, on
        // the io scheduler; the result is handled on the main thread.
        viewModel.loadScoreDetails(examid,subjectScoreModel,classid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(result ->{
                    pageTisUtil.stopAnimation();
                    // The adapter is handed the view model's details list. When that list is
                    // empty, the placeholder switches to the no-score text and a smiling icon.
                    mAdapter.setScores(viewModel.getDetails());
                    if(viewModel.getDetails().size() == 0){
                        tvEmptyTitle.setText(R.string.prompt_no_score);
                        pageTisUtil.setImageResource(R.mipmap.ic_prompt_smile);
                    }
                }, throwable -> {
                    // On failure the placeholder shows the error icon and the exception message.
                    // The adapter is still handed whatever details the view model holds.
                    pageTisUtil.setImageResource(R.mipmap.ic_prompt_crazy);
                    tvEmptyTitle.setText(throwable.getMessage());
                    superRecycleView.setRefreshing(false);
                    mAdapter.setScores(viewModel.getDetails());
                });
    }




    private void initView() {
        // Picks whose avatar and name the header shows, based on whether a subjectScoreModel
        // arrived.
        if(subjectScoreModel == null){
            // An empty avatar url falls back to the bundled default header image; the same rule
            // applies in the other branch.
            if(!StringUtils2.isEmpty(viewModel.getCurrentChild().getAvatarurl())){
                ImageLoader.displayHeaderImage(viewModel.getCurrentChild().getAvatarurl(), civHeaderAvator);
            }else{
                ImageLoader.displayResourceImage(R.mipmap.ic_header, civHeaderAvator);
            }
            tvStudnetName.setText(viewModel.getCurrentChild().getChildrenname());
        }else{
            if(!StringUtils2.isEmpty(subjectScoreModel.getAvatarurl())){
                ImageLoader.displayHeaderImage(subjectScoreModel.getAvatarurl(), civHeaderAvator);
            }else{
                ImageLoader.displayResourceImage(R.mipmap.ic_header, civHeaderAvator);
            }
            tvStudnetName.setText(subjectScoreModel.getUsername());
        }


        tvExameName.setText(examModel.getExamname());
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        superRecycleView.setLayoutManager(linearLayoutManager);
        superRecycleView.addItemDecoration(new DividerItemDecoration(this, 1));
        // The adapter starts with the view model's details list; initData hands it the list again
        // through setScores once the load returns.
        mAdapter = new StudentScoreAdapter(viewModel.getDetails(), this);
        superRecycleView.setAdapter(mAdapter);
    }


    /**
     * Finds the placeholder's title, button and icon in the list's empty view, sets the loading
     * text and the button label, and starts the loading animation.
     */
    public void initEmpty() {
        emptyView = superRecycleView.getEmptyView();
        tvEmptyTitle = ButterKnife.findById(emptyView, R.id.tv_empty_title);
        btnEmptySure = ButterKnife.findById(emptyView, R.id.btn_empty_sure);
        ivEmptyIcon = ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        tvEmptyTitle.setText(R.string.prompt_loading);
        btnEmptySure.setText(R.string.btn_send_notice);
        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
        pageTisUtil.setImageResource(R.anim.loading);
        pageTisUtil.startAnimation();
    }

    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("成绩单");
        // Tapping the back button closes this screen.
        RxView.clicks(toorbar_back).subscribe(click -> {
            finish();
        });
    }
}
