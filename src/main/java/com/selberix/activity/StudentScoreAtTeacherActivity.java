/*
 * Shows a teacher the exams of one of their classes and opens a per-subject score screen for the
 * chosen exam. onCreate builds the view model, sets up the toolbar class picker, the list and the
 * placeholder. It then loads the first class's exams, or shows a no-class message when there is no
 * class. The classid and classname fields hold the current class. They are set from the first
 * class at start and from onItemClick when another class is picked. Each row's tap handler reads
 * them when it builds its intent. Picking a class reloads the list through loadData with the new
 * class id.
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

import com.selberix.adapter.ClassSpinnerAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.model.ExamModel;
import com.selberix.utils.PageTipsUtil;
import com.selberix.utils.ScreenUtils;
import com.selberix.view.SpinnerPopupWindow;
import com.selberix.viewmodel.ExamListViewModel2;
import com.jakewharton.rxbinding.view.RxView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 学生成绩列表(教师端)
 */
public class StudentScoreAtTeacherActivity extends BaseActivity implements ClassSpinnerAdapter.ClassSelectListener {

    LinearLayoutManager linearLayoutManager;

    /**
     * Supplies both the teacher's classes and the exam list for the current class; the class
     * picker and the exam adapter both read from it.
     */
    private ExamListViewModel2 viewmodel;


    @BindView(R.id.super_recycle_view)
    SuperRecyclerView recycleView_studentgrades; //列表


    private TextView btnEmptySure;
    private TextView tvEmptyTitle;
    private ImageView ivEmptyIcon;
    private View emptyView;

    private PageTipsUtil pageTisUtil;

    private CommonAdapter<ExamModel> commonAdapter;

    /**
     * The current class. Row tap handlers read these fields at tap time, not when the row is
     * bound, so a tap always sends the class selected at that moment.
     */
    String classid,classname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classring_practise);
        ButterKnife.bind(this);
        viewmodel = new ExamListViewModel2();
        initToolBar();
        initView();
        // With at least one class, the first becomes current and its exams are loaded. With none,
        // no request is made and the loading placeholder turns into a no-class message.
        if(viewmodel.getClasses()!=null && viewmodel.getClasses().size()>0){
            classid = viewmodel.getClasses().get(0).getClassid();
            classname = viewmodel.getClasses().get(0).getClassname();
            loadData(AppConstants.LoadType.FirstPage,viewmodel.getClasses().get(0).getClassid());
        }else{
            // Works only because initView has already run: pageTisUtil, tvEmptyTitle and the list
            // are set up in initEmpty and initlist.
            pageTisUtil.stopAnimation();
            pageTisUtil.setImageResource(R.mipmap.ic_prompt_smile);
            tvEmptyTitle.setText("你还没有班级哦~");
            recycleView_studentgrades.setRefreshing(false);
        }
    }

    private void initView() {
        initlist();
        initEmpty();
    }

    private void initlist() {
        linearLayoutManager = new LinearLayoutManager(this);
        recycleView_studentgrades.setLayoutManager(linearLayoutManager);
        recycleView_studentgrades.addItemDecoration(new DividerItemDecoration(this, 1));
        // A tap opens SubjectScoreAtTeacherActivity with the exam's name and id plus the current
        // class id and name as extras.
        commonAdapter = new CommonAdapter<ExamModel>(this,R.layout.item_classfragment_studentgrade, viewmodel.getExams()) {
            @Override
            public void convert(ViewHolder holder, final ExamModel model) {
                holder.setText(R.id.classcircle_item_tv_dynamic_content,model.getExamname());

                // throttleFirst lets through one click per 500 ms, so a double tap starts one
                // screen.
                RxView.clicks(holder.getConvertView()).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(click -> {
                    Intent intent = new Intent(StudentScoreAtTeacherActivity.this,SubjectScoreAtTeacherActivity.class);
                    intent.putExtra("examname",model.getExamname());
                    intent.putExtra("examid",model.getExamid());
                    intent.putExtra("classid",classid);
                    intent.putExtra("classname",classname);
                    startActivity(intent);
                });
            }

        };
        recycleView_studentgrades.setAdapter(commonAdapter);

    }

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

    private void loadData(AppConstants.LoadType loadType,String classid) {
        // Requests the exams of the given class on the io scheduler and handles the result on the
        // main thread, where the views are changed.
        viewmodel.loadExams(0,classid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(result ->{
                    // An empty or missing list stops the animation, shows a smiling icon with a
                    // no-exams message and clears the refresh indicator.
                    if(viewmodel.getExams() == null || viewmodel.getExams().size() == 0){
                        pageTisUtil.stopAnimation();
                        pageTisUtil.setImageResource(R.mipmap.ic_prompt_smile);
                        tvEmptyTitle.setText("还没有考试哦~");
                        recycleView_studentgrades.setRefreshing(false);
                    }
                    // Runs in the success case whether or not exams came back, so a class switch
                    // redraws the list from the view model's current data.
                    commonAdapter.notifyDataSetChanged();
                }, throwable -> {
                    // On failure the placeholder shows the error icon and the exception message.
                    pageTisUtil.stopAnimation();
                    pageTisUtil.setImageResource(R.mipmap.ic_prompt_crazy);
                    tvEmptyTitle.setText(throwable.getMessage());
                    recycleView_studentgrades.setRefreshing(false);
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the placeholder animation while the screen is hidden.
        pageTisUtil.stopAnimation();
    }

    /**
     * Wires the back button, then builds a popup class picker with position 0 selected and this
     * activity as listener, so a pick arrives in onItemClick. With one class, its name goes in the
     * plain title. With several, the first name goes in the arrow title that opens the picker.
     * With none, both titles are hidden.
     */
    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        RxView.clicks(toorbar_back).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(click -> finish());
        ClassSpinnerAdapter classAdapter = new ClassSpinnerAdapter(this, viewmodel.getClasses());
        classAdapter.setClasses(viewmodel.getClasses(), 0);
        SpinnerPopupWindow spinnerWindow = new SpinnerPopupWindow(this);
        spinnerWindow.setAdapter(classAdapter);
        spinnerWindow.setOnOptionSelectedListener(this);
        if (viewmodel.getClasses().size() == 1) {
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setText(viewmodel.getClasses().get(0).getClassname());
        } else if (viewmodel.getClasses().size() > 1){
            toolbarTitleArrow.setVisibility(View.VISIBLE);
            toolbarTitleArrow.setText(viewmodel.getClasses().get(0).getClassname() );
        }else if(viewmodel.getClasses() == null || viewmodel.getClasses().size() == 0){
            toolbarTitle.setVisibility(View.GONE);
            toolbarTitleArrow.setVisibility(View.GONE);
        }
        // Only the arrow title opens the picker, and it is made visible only when there are
        // several classes.
        RxView.clicks(toolbarTitleArrow).subscribe(click -> {
            showSpinWindow(spinnerWindow);
        });
    }

    /**
     * Sets the popup width to 400. When there are more than five classes, it also caps the height
     * at 200 dp. The x offset centres the popup under the toolbar: if getScreenWidth returns 1080,
     * the offset is 1080 / 2 - 400 / 2 = 340.
     */
    private void showSpinWindow(SpinnerPopupWindow spinnerWindow) {
        spinnerWindow.setWidth(400);
        if (viewmodel.getClasses().size() > 5) {
            spinnerWindow.setHeight(ScreenUtils.dp2px(this, 200.0F));
        }
        int xoffset = ScreenUtils.getScreenWidth(this) / 2 - spinnerWindow.getWidth() / 2;
        spinnerWindow.showAsDropDown(toolbar, xoffset, 0);
    }

    @Override
    public void onItemClick(int positon) {
         classid = viewmodel.getClasses().get(positon).getClassid();
         classname = viewmodel.getClasses().get(positon).getClassname();
        toolbarTitleArrow.setText(classname);
        loadData(AppConstants.LoadType.FirstPage,classid);
    }
}
