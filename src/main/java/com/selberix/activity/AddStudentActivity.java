/*
 * Lets the user build a list of students for a class, save it, and then routes onward based on
 * login status and the isMain flag. onCreate reads the class and isMain from the extras and the
 * login flag from SharedPrefs. The add dialog is given the StudentListModel, and confirming it
 * refreshes the adapter that shows that model's students. The toolbar's done button saves those
 * students under the class's id. After a save, a logged-in user goes to MainActivity when isMain
 * is true, or to ClassManageActivity with the class otherwise. A user who is not logged in goes to
 * MainActivity with isLogin set, and finishAllActivity is called.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.StudentAddAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.model.ClassModel;
import com.selberix.utils.SharedPrefs;
import com.selberix.utils.ToastUtil;
import com.selberix.view.AddStudentDialog;
import com.selberix.view.ConfirmDialog;
import com.selberix.viewmodel.StudentListModel;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class AddStudentActivity extends BaseActivity {

    private ClassModel classModel ;
    private StudentAddAdapter addStudentAdapter = null ;


    @BindView(R.id.btn_add)
    Button btnAdd ;
    @BindView(R.id.recyclerView)
    SuperRecyclerView recyclerView ;

    @BindView(R.id.tv_promt)
    TextView tvPromt ;

    /**
     * Read from the extras and used by both the back button and the post-save routing; true makes
     * MainActivity the return target.
     */
    private Boolean isMain;
    private StudentListModel viewModel ;
    private LinearLayoutManager linearLayoutManager ;
    /**
     * Stored login flag, defaulting to false if it was never written. It is read once in onCreate,
     * so later changes to the preference are not seen on this screen.
     */
    private Boolean loginStatus;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student);
        ButterKnife.bind(this);
        initToolBar();

        // The next lines assume the caller supplied extras containing classModel. If the extras
        // are absent, getExtras returns null and reading them throws.
        final Bundle bundle= getIntent().getExtras();

        classModel = (ClassModel) bundle.getSerializable("classModel");
        // An absent isMain key reads as false.
        isMain = bundle.getBoolean("isMain");
        loginStatus = SharedPrefs.getInstance().getBoolean("com.selberix.jxb.loginstatus",false);
        setpromt();
        viewModel = new StudentListModel();
        recyclerView.addItemDecoration(new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, 1));
        addStudentAdapter = new StudentAddAdapter(this,viewModel.getStudents()) ;

        linearLayoutManager = new LinearLayoutManager(this) ;
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(addStudentAdapter);

        // The add dialog opens as soon as the screen is created, and btnAdd reopens it on each
        // tap.
        showAddStudentDialog();

        // The toolbar lambdas wired in initToolBar read isMain and loginStatus at click time, so
        // they see the values set above even though initToolBar ran first.
        com.jakewharton.rxbinding.view.RxView.clicks(btnAdd).subscribe(view -> showAddStudentDialog());

        com.jakewharton.rxbinding.view.RxView.clicks(oprateText).subscribe(view -> {

            // Saving is blocked while the model holds no students, and a toast asks for at least
            // one.
            if (viewModel.getStudentCount()==0){
                ToastUtil.showToast("请至少选择一个学生");
                return;
            }

            // The save runs on IO and shows a loading dialog when subscribed. onNext does nothing,
            // so all navigation happens in the completion handler. An error shows an alert and,
            // because onCompleted then never runs, no navigation happens.
            viewModel.saveStudents(classModel.getClassid())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(()-> showLoading("添加学生中..."))
                    .subscribe(result -> {
                    }, e -> {
                        showErrorAlert(e.getMessage());
                    }, () -> {
                        dismissAlert();
                        if (loginStatus){
                            if (isMain){
                                Intent intent = new Intent(this,MainActivity.class);
                                // CLEAR_TOP returns to an existing MainActivity in the task and
                                // removes the screens above it.
                                intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }else {
                                Intent intent = new Intent(this,ClassManageActivity.class);
                                intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // ClassManageActivity gets the same class back under
                                // managerClassModel.
                                intent.putExtra("managerClassModel",classModel);
                                startActivity(intent);
                                finish();
                            }

                        }else{
                            // The not-logged-in path sends isLogin=true and calls
                            // finishAllActivity instead of finish.
                            Intent intent = new Intent(this,MainActivity.class);
                            intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("isLogin", true);
                            startActivity(intent);
                            finishAllActivity();
                        }

                    });

        });
    }
    /**
     * Colours characters 11 through 34 of the prompt green and makes them a tappable link
     * (SPAN_EXCLUSIVE_EXCLUSIVE excludes index 35). The indices are fixed, so the string resource
     * must be at least 35 characters long or setSpan throws. Rewording the resource also shifts
     * which text is linked.
     */
    private void setpromt(){
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.add_student_prompt));
        spannableString.setSpan(new ForegroundColorSpan(Color.GREEN), 11, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new URLSpan("https://www.school.example"), 11, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPromt.setText(spannableString);
        // Without LinkMovementMethod, the URLSpan would not respond to taps.
        tvPromt.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void showAddStudentDialog() {

        // Confirming the dialog refreshes the adapter and then dismisses it. Cancelling only
        // dismisses it.
        AddStudentDialog.Builder builder = new AddStudentDialog.Builder(this, viewModel);
        builder.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addStudentAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        })
                .setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();

    }

    private void initToolBar() {

        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("添加学生");
        toorbar_back.setVisibility(View.VISIBLE);
        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("完成");
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(view -> {
                // Back finishes directly only when isMain is false and the user is logged in. In
                // every other case a confirm dialog warns that, without students, the class-circle
                // feature cannot be used.
                if (!isMain&&loginStatus){
                    finish();
                }else {
                        new ConfirmDialog.Builder(this, "系统提醒", "您未添加任何学生到班级里面，将无法使用班级圈功能，确认是否退出？", "以后添加", "我要添加")
                                .setPositiveButton(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // On confirmed exit with isMain true, only this screen
                                        // finishes. Otherwise the user goes to MainActivity with
                                        // isLogin=true and all activities are closed, the same as
                                        // after a save while not logged in.
                                        if (isMain){
                                            finish();
                                        }else{
                                            Intent intent = new Intent(AddStudentActivity.this,MainActivity.class);
                                            intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.putExtra("isLogin", true);
                                            startActivity(intent);
                                            finishAllActivity();
                                        }
                                    }
                                }).setNegativeButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                }



        });
    }
}
