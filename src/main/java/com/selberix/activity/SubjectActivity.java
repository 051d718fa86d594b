/*
 * Lets a teacher pick one subject for a class and returns the choice to the calling screen.
 * onCreate reads the class id and a serialized SubjectTeacherModel from the intent and builds a
 * SubjectSelectViewModel from them. It binds a list adapter to the view model's subject list, and
 * getSubject then loads subjects in the background and refreshes that list. Tapping a row opens a
 * confirm dialog. Confirming submits the subject through modifyTeacherSubject, which on completion
 * hands the subject id and name back through setResult after a one-second pause. The recycler's
 * empty view shows the loading, error and no-subject states.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.SubjectSelectViewModel;
import com.selberix.fspackage.R;
import com.selberix.model.SubjectModel;
import com.selberix.model.SubjectTeacherModel;
import com.selberix.utils.PageTipsUtil;
import com.selberix.view.ConfirmDialog;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.base.adapter.recyclerview.OnItemClickListener;

public class SubjectActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    SuperRecyclerView recyclerView;
    /**
     * The adapter receives viewModel.getSubjects() once, at construction, and getSubject
     * afterwards only calls notifyDataSetChanged. Loaded rows therefore appear only if they land
     * in that same list.
     */
    private SubjectSelectViewModel viewModel;

    private LinearLayoutManager linearLayoutManager;
    private PageTipsUtil pageTisUtil;
    private ImageView ivEmptyIcon;
    private TextView tvEmptyTitle;
    private View emptyView;
    private String classid;
    private com.zhy.base.adapter.recyclerview.CommonAdapter<SubjectModel> commonAdapter;
    private SubjectTeacherModel teacherModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);
        ButterKnife.bind(this);

        initToolBar();

        classid = getIntent().getStringExtra("classid");
        // The teacherModel extra must be present; if it is missing, the cast yields null and the
        // next line throws a NullPointerException.
        teacherModel = (SubjectTeacherModel) getIntent().getSerializableExtra("teacherModel");
        viewModel = new SubjectSelectViewModel(classid,teacherModel.getUserid(),teacherModel.getClassteacherid(),teacherModel.getUsername());
        recyclerView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, 1));
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        commonAdapter = new com.zhy.base.adapter.recyclerview.CommonAdapter<SubjectModel>(SubjectActivity.this, R.layout.item_subject, viewModel.getSubjects()) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, SubjectModel model) {
                holder.setText(R.id.tv_subject, model.getSubjectname());
            }

        };

        commonAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(ViewGroup group, View view, final Object o, final int position) {

                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(SubjectActivity.this,"系统提醒","是否选择此科目？","确定","取消");
                builder.setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The row is looked up again by position in the view model's list rather
                        // than taken from the clicked object.
                        SubjectModel model=viewModel.getSubjects().get(position);
                        modifyTeacherSubject(model);
                    }
                })
                .setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
            }

            @Override
            public boolean onItemLongClick(ViewGroup group, View view, Object o, int i) {
                return false;
            }
        });

        recyclerView.setAdapter(commonAdapter);
        // The empty view belongs to the SuperRecyclerView's own layout, so its icon and title are
        // found inside it instead of being bound by ButterKnife.
        emptyView = recyclerView.getEmptyView();
        ivEmptyIcon = ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        tvEmptyTitle = ButterKnife.findById(emptyView, R.id.tv_empty_title);
        // The PageTipsUtil wraps ivEmptyIcon and is used for the loading animation and for the
        // error and empty icons.
        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
        // This call must come after tvEmptyTitle and pageTisUtil are set, since getSubject writes
        // to both straight away.
        getSubject();
    }


    /**
     * 修改老师科目
     */
    private void modifyTeacherSubject(final SubjectModel model) {
        // Submits on an IO thread and delivers on the main thread. showLoading runs on subscribe,
        // each emitted result shows a success alert and an error shows its message. Only the
        // completion path closes the screen, so after an error the activity stays open.
        viewModel.submitSubject(model.getSubjectid()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(() -> showLoading("正在提交数据..."))
                .subscribe(result -> showSuccessAlert("提交成功..."), e -> showErrorAlert(e.getLocalizedMessage()), () -> new Handler().postDelayed(new Runnable() {
            // Runs 1000 ms after completion: it dismisses the alert, returns subjectId and
            // subjectName with RESULT_OK, and finishes.
            public void run() {
                dismissAlert();
                Intent intent = new Intent();
                intent.putExtra("subjectId", model.getSubjectid());
                intent.putExtra("subjectName", model.getSubjectname());
                setResult(RESULT_OK, intent);
                finish();
            }

        }, 1000));

    }

    /**
     * Puts the empty view into its loading state, then loads all subjects off the main thread.
     * Emitted items are ignored, and the list is refreshed only on completion.
     */
    private void getSubject() {
        tvEmptyTitle.setText(R.string.prompt_loading);
        pageTisUtil.show(R.anim.loading);
        pageTisUtil.startAnimation();
        viewModel.loadAllSubjects().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(o -> {
                }, e -> {
                    // On failure the animation stops, and the error icon and the throwable's
                    // message replace the loading text. The adapter is not notified on this path.
                    pageTisUtil.stopAnimation();
                    pageTisUtil.show(R.mipmap.ic_prompt_crazy);
                    tvEmptyTitle.setText(e.getMessage());

                }, () -> {
                    pageTisUtil.stopAnimation();
                    commonAdapter.notifyDataSetChanged();

                    // With zero loaded subjects, the empty view switches to the smile icon and the
                    // no-subject prompt.
                    if (viewModel.getSubjects().size() == 0) {
                        pageTisUtil.show(R.mipmap.ic_prompt_smile);
                        tvEmptyTitle.setText(R.string.prompt_no_subject);

                    }
                });


    }

    /**
     * Shows the back arrow and the title. A back click finishes without calling setResult, so the
     * caller receives RESULT_CANCELED.
     */
    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("选择科目");
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(v -> finish());

    }

}
