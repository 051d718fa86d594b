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
import com.zhy.base.adapter.recyclerview.e;

/**
 * Lists the subjects of a class for one teacher. Confirming a pick submits it and returns the
 * chosen subject id and name to the caller with RESULT_OK.
 */
public class SubjectActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    SuperRecyclerView recyclerView;
    private SubjectSelectViewModel viewModel;

    private LinearLayoutManager linearLayoutManager;
    private PageTipsUtil pageTisUtil;
    private ImageView ivEmptyIcon;
    private TextView tvEmptyTitle;
    private View emptyView;
    private String classid;
    private com.zhy.base.adapter.recyclerview.a_2<SubjectModel> commonAdapter;
    private SubjectTeacherModel teacherModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);
        ButterKnife.bind(this);

        initToolBar();

        // The intent must carry a SubjectTeacherModel under "teacherModel"; without it the view
        // model construction below throws a NullPointerException.
        classid = getIntent().getStringExtra("classid");
        teacherModel = (SubjectTeacherModel) getIntent().getSerializableExtra("teacherModel");
        viewModel = new SubjectSelectViewModel(classid,teacherModel.getUserid(),teacherModel.getClassteacherid(),teacherModel.getUsername());
        recyclerView.a(new com.marshalchen.ultimaterecyclerview.ui.a_2(this, 1));
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        commonAdapter = new com.zhy.base.adapter.recyclerview.a_2<SubjectModel>(SubjectActivity.this, R.layout.item_subject, viewModel.getSubjects()) {
            @Override
            public void a(com.zhy.base.adapter.a_2 holder, SubjectModel model) {
                holder.a(R.id.tv_subject, model.getSubjectname());
            }

        };

        commonAdapter.a(new e() {

            @Override
            public void a(ViewGroup group, View view, final Object o, final int position) {

                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(SubjectActivity.this,"系统提醒","是否选择此科目？","确定","取消");
                builder.setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The subject is read from the view model's list by the clicked position
                        // only when the user confirms, so that list must keep its order while the
                        // dialog is open.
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
            public boolean b(ViewGroup group, View view, Object o, int i) {
                return false;
            }
        });

        recyclerView.setAdapter(commonAdapter);
        emptyView = recyclerView.getEmptyView();
        // The empty-state views live inside the recycler view's empty view, so they are looked up
        // there rather than bound with the activity.
        ivEmptyIcon = ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        tvEmptyTitle = ButterKnife.findById(emptyView, R.id.tv_empty_title);
        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
        getSubject();
    }


    /**
     * 修改老师科目
     */
    private void modifyTeacherSubject(final SubjectModel model) {
        // The result is set and the activity finished only on completion, one second later. On
        // error, only the error alert is shown and the activity stays open.
        viewModel.loadSubjectList(model.getSubjectid()).b(rx.g.a_2.b()).a(rx.a.b.a_2.a()).c(rx.g.a_2.b())
                .a(() -> showLoading("正在提交数据..."))
                .a(result -> showSuccessAlert("提交成功..."), e -> showErrorAlert(e.getLocalizedMessage()), () -> new Handler().postDelayed(new Runnable() {
            // Runs one second after completion so the success alert is visible before dismissal,
            // setting the result and finishing.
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
     * Shows the loading prompt first. On error, the error icon and message replace it. On
     * completion, the list is refreshed and the no-subject prompt appears only when nothing came
     * back.
     */
    private void getSubject() {
        tvEmptyTitle.setText(R.string.prompt_loading);
        pageTisUtil.show(R.anim.loading);
        pageTisUtil.startAnimation();
        viewModel.loadAllSubjects().b(rx.g.a_2.b()).a(rx.a.b.a_2.a()).c(rx.g.a_2.b())
                .a(o -> {
                }, e -> {
                    pageTisUtil.stopAnimation();
                    pageTisUtil.show(R.mipmap.ic_prompt_crazy);
                    tvEmptyTitle.setText(e.getMessage());

                }, () -> {
                    pageTisUtil.stopAnimation();
                    // The adapter wraps the list from viewModel.getSubjects(), so this refresh
                    // only shows new rows if the view model fills that same list.
                    commonAdapter.notifyDataSetChanged();

                    if (viewModel.getSubjects().size() == 0) {
                        pageTisUtil.show(R.mipmap.ic_prompt_smile);
                        tvEmptyTitle.setText(R.string.prompt_no_subject);

                    }
                });


    }

    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("选择科目");
        com.b.a.b.a_2.a(toorbar_back).b(v -> finish());

    }

}
