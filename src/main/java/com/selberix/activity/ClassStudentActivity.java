/*
 * Lists the students of one class, passed in as a ClassModel extra. The user can open a student's
 * family-member screen, select students for removal, or use a toolbar menu to delete the class,
 * add a student or open the two authorization screens. Tapping a row either toggles it or opens
 * the student, depending on the static isShowCheck flag, which selection mode sets and each exit
 * path clears. Each server call runs on an IO thread and reports through the base activity's
 * loading, success and error alerts.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.ClassStudentAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.callback.ItemClickListener;
import com.selberix.fspackage.R;
import com.selberix.model.ClassModel;
import com.selberix.model.StudentInClassModel;
import com.selberix.utils.ToastUtil;
import com.selberix.view.ClassMenuPopWindow;
import com.selberix.view.ConfirmDialog;
import com.selberix.viewmodel.ClassStudentPresenter;
import com.jakewharton.rxbinding.view.RxView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassStudentActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    UltimateRecyclerView recyclerView;
    @BindView(R.id.ll_operate)
    LinearLayout llOperate;

    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.btn_quit)
    Button btnQuit;
    /**
     * Static, so the flag is shared by every instance of this activity; onCreate resets it to
     * false so a new screen starts outside selection mode.
     */
    public static Boolean isShowCheck = false;

    private View dialogView;
    private ClassStudentPresenter viewModel;

    private ClassStudentAdapter classStudentAdapter;


    private Intent intent;
    /**
     * Handed to the adapter alongside the student list; this class only reads it when deleting and
     * clears it once the delete succeeds.
     */
    private List<StudentInClassModel> selectStudent;

    private boolean isMain;
    private LinearLayoutManager linearLayoutManager;
    private ClassModel classmodel;
    private ClassMenuPopWindow popWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_student);
        ButterKnife.bind(this);

        // The activity must be started with extras holding a ClassModel under managerClassModel,
        // otherwise this line throws. It must run before initToolBar, which reads the class name.
        classmodel = (ClassModel) getIntent().getExtras().getSerializable("managerClassModel");

        initToolBar();
        isShowCheck = false;
        // The presenter is keyed by the class id and must be built before the adapter, which draws
        // from its student list, and before initPopWindow, which reads its flags.
        viewModel = new ClassStudentPresenter(classmodel.getClassid());
        selectStudent = new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        classStudentAdapter = new ClassStudentAdapter(this, viewModel.getStudents(), selectStudent);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(classStudentAdapter);
        classStudentAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isShowCheck) {
                    classStudentAdapter.toggleSelection(position);
                } else {
                    // Outside selection mode a tap opens the student's family-member screen,
                    // passing that student's id and name from the same list the adapter shows.
                    Intent intent = new Intent(ClassStudentActivity.this, StudentFamilyMemberActivity.class);
                    intent.putExtra("studentid", viewModel.getStudents().get(position).getStudentid());
                    intent.putExtra("studentname", viewModel.getStudents().get(position).getStudentname());


                    startActivity(intent);

                }

            }
        });
        // The loading alert appears when the request is subscribed, and each result triggers a
        // success alert and a full redraw. dismissAlert runs only on completion, so an error
        // leaves the error alert showing.
        viewModel.loadStudents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(() -> showLoading("正在请求数据..."))
                .subscribe(o -> {
                    showSuccessAlert("请求成功...");
                    classStudentAdapter.notifyDataSetChanged();
                }, e -> showErrorAlert(e.getMessage()), () -> dismissAlert());
        initPopWindow();
        RxView.clicks(btnDelete)
                .subscribe(aVoid -> {
                    // With nothing selected the button does nothing and no dialog opens.
                    if (selectStudent.isEmpty()) {
                        return;
                    }

                    // The prompt names only the first selected student, followed by a catch-all
                    // for the others.
                    new ConfirmDialog.Builder(ClassStudentActivity.this, "系统提示", "确定从班级中删除（" + selectStudent.get(0).getStudentname() + "...等人）吗？", "确定", "点错了")
                            .setPositiveButton(new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    viewModel.deleteStudents(classmodel.getClassid(), selectStudent)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .unsubscribeOn(Schedulers.io())
                                            .doOnSubscribe(() -> showLoading("删除数据中..."))
                                            .subscribe(o -> {
                                                showSuccessAlert("删除成功...");
                                                // The removals happen only after the server
                                                // confirms, and they edit the presenter's students
                                                // list directly, the same list the adapter draws.
                                                for (StudentInClassModel model : selectStudent) {
                                                    viewModel.students.remove(model);
                                                }
                                                selectStudent.clear();
                                                llOperate.setVisibility(View.GONE);
                                                isShowCheck = false;
                                                classStudentAdapter.notifyDataSetChanged();
                                            }, e -> {
                                                showErrorAlert(e.getMessage());
                                            }, () -> {
                                                dismissAlert();

                                            });
                                }
                            }).setNegativeButton(new DialogInterface.OnClickListener() {
                        // Cancelling leaves selection mode, hides the operate bar and redraws the
                        // rows.
                        public void onClick(DialogInterface dialog, int which) {
                            llOperate.setVisibility(View.GONE);
                            isShowCheck = false;
                            classStudentAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }).create().show();

                });

        // Quitting selection mode hides the operate bar and redraws the rows with isShowCheck
        // false.
        RxView.clicks(btnQuit)
                .subscribe(aVoid -> {
                    isShowCheck = false;
                    classStudentAdapter.notifyDataSetChanged();
                    llOperate.setVisibility(View.GONE);
                });

    }


    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(classmodel.getClassname());

        toorbar_back.setVisibility(View.VISIBLE);
        operateImg.setVisibility(View.VISIBLE);
        operateImg.setImageResource(R.mipmap.ic_add);
        // The popup is read at click time, so it only needs to exist once onCreate has finished.
        RxView.clicks(operateImg)
                .subscribe(v -> {
                    popWindow.show(toolbar);

                });
        RxView.clicks(toorbar_back)
                .subscribe(v -> {
                    finish();
                });


    }

    private void initPopWindow() {
        // The popup receives the school-official and class-owner flags from the presenter; the
        // menu items below are reached as fields on it.
        popWindow = new ClassMenuPopWindow(this, viewModel.isSchoolOfficialEnabled(), viewModel.isClassOwner());
        popWindow.deleteClassItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popWindow.dismiss();
                // A school status of 1 blocks class deletion with a toast before any confirmation
                // is shown.
                if (viewModel.getLoginUser().getSchoolstatus() == 1) {
                    ToastUtil.showToast("学校已认证，您不是管理员无法删除该班级！");
                    return;
                }

                new ConfirmDialog.Builder(ClassStudentActivity.this, "系统提示", "确定删除（" + classmodel.getClassname() + "...等人）吗？", "确定", "点错了")
                        .setPositiveButton(new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The class is removed from the logged-in user's class list and
                                // the screen closes only in the completion callback, so a failed
                                // delete keeps both.
                                viewModel.deleteClass(classmodel.getClassid())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .unsubscribeOn(Schedulers.io())
                                        .doOnSubscribe(() -> showLoading("删除数据中..."))
                                        .subscribe(o -> {
                                            showSuccessAlert("删除成功...");
                                        }, e -> {
                                            showErrorAlert(e.getMessage());
                                        }, () -> {
                                            dismissAlert();
                                            viewModel.getLoginUser().getClasslists().remove(classmodel);
                                            finish();

                                        });
                            }
                        }).setNegativeButton(new DialogInterface.OnClickListener() {
                    // Cancelling the class delete also leaves student selection mode, the same as
                    // the student-delete dialog.
                    public void onClick(DialogInterface dialog, int which) {
                        llOperate.setVisibility(View.GONE);
                        isShowCheck = false;
                        classStudentAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }).create().show();


            }
        });
        // Enters selection mode: the operate bar with the delete and quit buttons appears, and the
        // rows are redrawn with isShowCheck true.
        popWindow.selectItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                llOperate.setVisibility(View.VISIBLE);
                isShowCheck = true;
                classStudentAdapter.notifyDataSetChanged();


            }
        });
        popWindow.addStudentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();

                // The ClassModel is passed on as an extra, which works because it arrived as a
                // Serializable; isMain is false.
                intent = new Intent(ClassStudentActivity.this, AddStudentActivity.class);
                intent.putExtra("isMain", false);
                intent.putExtra("classModel", classmodel);
                startActivity(intent);
            }
        });
        popWindow.authorizeAlbumItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();

                // The authorization screens are started with no extras, not even the class.
                intent = new Intent(ClassStudentActivity.this, AuthorizeAlbumActivity.class);
                startActivity(intent);
            }
        });
        popWindow.authorizeNewsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();

                intent = new Intent(ClassStudentActivity.this, AuthorizeNewsActivity.class);
                startActivity(intent);
            }
        });


    }

}
