/*
 * Shows one subject teacher of a class, passed in through the intent as a serialized model, and
 * lets the user change that teacher's subject or delete the teacher. Choosing a subject starts
 * SubjectActivity for a result, and onActivityResult writes the returned id and name into
 * teacherModel and the label. Deleting runs through the view model off the main thread. When it
 * completes, the screen posts a bus event and closes. Both back paths compare the label with the
 * text captured at startup and post an ALTER_SUBJECT_NAME event only when it changed.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.helper.RxBus;
import com.selberix.model.SubjectTeacherModel;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.view.ConfirmDialog;
import com.selberix.viewmodel.SchoolOfficialViewModel;
import com.jakewharton.rxbinding.view.RxView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeacherDetailActivity extends BaseActivity {
    private String classid;
    private SchoolOfficialViewModel viewModel;
    @BindView(R.id.tv_teaher_name)
    TextView tvTeaherName;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.rl_select_subject)
    RelativeLayout rlSelectSubject;

    /**
     * Request code for the subject picker; onActivityResult acts only when the returned request
     * code equals it.
     */
    private final int SELECT_SUBJECT = 1;
    private String subjectId = "";
    /**
     * Subject text as shown when the screen opened, placeholder included; both back handlers
     * compare the current label against it.
     */
    private String subjectName;

    /**
     * The same object is sent to SubjectActivity, updated in onActivityResult and posted on the
     * bus, so every one of those steps works on one model.
     */
    private SubjectTeacherModel teacherModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_detail);
        ButterKnife.bind(this);
        // Toolbar setup runs before subjectName is assigned. This is fine because the back-click
        // lambda reads that field only when tapped, after onCreate has finished.
        initToolBar();
        classid = getIntent().getStringExtra("classid");
        // The cast result is used right away for classteacherid and username with no null check,
        // so callers must supply this extra.
        teacherModel = (SubjectTeacherModel)getIntent().getSerializableExtra("teacherModel");


        viewModel = new SchoolOfficialViewModel(classid,teacherModel.getClassteacherid());
        tvTeaherName.setText(teacherModel.getUsername());
        if (StringUtils2.isEmpty(teacherModel.getSubjectname())){
            tvSubject.setText("未设置");
        }else{
            tvSubject.setText(teacherModel.getSubjectname());
        }
        subjectName = tvSubject.getText().toString();
        // Passes classid and the current model along; the reply arrives in onActivityResult under
        // SELECT_SUBJECT.
        RxView.clicks(rlSelectSubject).subscribe(v -> {
            Intent intent = new Intent(this, SubjectActivity.class);
            intent.putExtra("classid",classid);
            intent.putExtra("teacherModel",teacherModel);
            startActivityForResult(intent,SELECT_SUBJECT);
        });

        // The button is hidden when isSchoolOfficialOpen is true. The click handler repeats the
        // check and only shows a toast in that case.
        if (viewModel.isSchoolOfficialOpen()){
            btnDelete.setVisibility(View.GONE);
        }
        RxView.clicks(btnDelete).subscribe(v -> {
            if (viewModel.isSchoolOfficialOpen()){
                ToastUtil.showToast("学校已认证，您不是管理员无法删除该科任老师！");
            }else{
                new ConfirmDialog.Builder(TeacherDetailActivity.this,"系统提醒", "是否删除该科任老师？",
                        "确定", "取消")
                        .setPositiveListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                // The delete call runs on the io scheduler and its results come
                                // back on the main thread so the alerts can touch views.
                                // doOnSubscribe shows the loading dialog as soon as the call
                                // starts.
                                viewModel.deleteSubjectTeacher().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                                        .doOnSubscribe(() -> {
                                            showLoading("删除数据中...");
                                        }).subscribe((rootModel) -> {
                                    showSuccessAlert("删除数据成功");
                                }, (error) -> {
                                    showErrorAlert(error.getMessage());
                                },()->{
                                    // Runs only on completion, never after an error. A failed
                                    // delete therefore leaves the screen open and posts no event.
                                    // Listeners receive the deleted teacherModel.
                                    RxBus.getInstance().post(new BusEvent(BusEvent.EventType.DELETE_SUBJECT_TEACHER, teacherModel));
                                    // The 1200 ms delay keeps the success alert on screen before
                                    // it is dismissed and the activity finishes.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissAlert();
                                            finish();
                                        }
                                    }, 1200);
                                });

                            }
                        })
                        .setNegativeListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns before the request code is checked, leaving the label and model
        // unchanged.
        if (RESULT_OK!=resultCode)return;
        if (SELECT_SUBJECT==requestCode){
            subjectId = data.getStringExtra("subjectId");
            tvSubject.setText(data.getStringExtra("subjectName"));
            // Writing into teacherModel means the ALTER_SUBJECT_NAME event sent on back carries
            // the new subject. For example, picking 数学 over 未设置 makes the label differ from
            // subjectName, so the event fires.
            teacherModel.setSubjectid(subjectId);
            teacherModel.setSubjectname(tvSubject.getText().toString());
        }
    }

    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("教师详情");
        // 后退按钮
        RxView.clicks(toorbar_back).subscribe(aVoid -> {
            // Compares text ignoring case. Picking the subject that was already shown keeps the
            // texts equal, so no event is posted.
            if (!subjectName.equalsIgnoreCase(tvSubject.getText().toString())){
                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.ALTER_SUBJECT_NAME, teacherModel));
            }
            finish();
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is the Android back key code; this branch mirrors the toolbar back button so both
        // exits post the same change event.
        if (keyCode==4){

            if (!subjectName.equalsIgnoreCase(tvSubject.getText().toString())){
                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.ALTER_SUBJECT_NAME, teacherModel));
            }

            finish();
            // Returning true consumes the key, so the default back handling does not also run
            // after finish().
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
