/*
 * Shows one class's detail screen: it reads the ClassModel passed in the launching intent, builds
 * a ClassStudentPresenter for its id, and lists that presenter's subject teachers and students.
 * Both adapters wrap the presenter's own lists, so after a load, a delete or a bus event edits
 * those lists, a notifyDataSetChanged call is enough to redraw. A toolbar button opens a
 * ClassMenuPopWindow whose entries delete the class, switch the student list into a selection
 * mode, or open other screens. In selection mode, taps toggle students in selectStudent and the
 * delete button sends that selection to the presenter. Every way out of the mode clears the static
 * isShowCheck flag and the selection. onCreate must run initList before loadStudent and
 * loadSubJectTeacher, because their results notify the adapters it creates.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.ClassDetailAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.ClassStudentPresenter;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.helper.BusEvent;
import com.selberix.helper.ShareHelper;
import com.selberix.model.ClassModel;
import com.selberix.model.ShareBean;
import com.selberix.model.StudentInClassModel;
import com.selberix.model.SubjectTeacherModel;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.ToastUtil;
import com.selberix.view.NoScrollListView;
import com.selberix.view.ConfirmDialog;
import com.selberix.view.ClassMenuPopWindow;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassDetailActivity extends BaseActivity {

    @BindView(R.id.btn_delete) Button btnDelete;
    @BindView(R.id.btn_quit) Button btnQuit;
    @BindView(R.id.ll_operate) LinearLayout llOperate;
    @BindView(R.id.tv_teacher_count) TextView tvTeacherCount;
    @BindView(R.id.nsl_teacher) NoScrollListView nslTeacher;
    @BindView(R.id.ll_no_teacher) LinearLayout llNoTeacher;
    @BindView(R.id.tv_student_count) TextView tvStudentCount;
    @BindView(R.id.nsl_student) NoScrollListView nslStudent;
    @BindView(R.id.ll_no_student) LinearLayout llNoStudent;
    @BindView(R.id.tv_class_number) TextView tvClassNumber;
    @BindView(R.id.ib_share_qq) ImageButton ibShareQq;
    @BindView(R.id.ib_share_wx) ImageButton ibShareWx;
    @BindView(R.id.layout_class_number) RelativeLayout layoutClassNumber;

    private ClassMenuPopWindow popWindow;
    private ClassModel classmodel;
    /**
     * Static, so its value outlives this activity and is shared by every instance; onCreate resets
     * it to false for that reason.
     */
    public static Boolean isShowCheck = false;

    /**
     * The same list instance is handed to ClassDetailAdapter in initList, so the adapter's toggles
     * and the delete button work on one selection.
     */
    private List<StudentInClassModel> selectStudent;
    private boolean isMain;
    /**
     * Reused by each menu entry that opens another screen; it holds only the last intent built.
     */
    private Intent intent;

    private ClassStudentPresenter viewModel;
    private ClassDetailAdapter classStudentAdapter;
    private com.zhy.base.adapter.abslistview.CommonAdapter<SubjectTeacherModel> subAdapter;
    private View dialogView;
    /**
     * Kept so that onDestroy can cancel the student load if it is still running.
     */
    private rx.Subscription studentSubscription;

    //select item for click
    private int selectTeacPosition = 0;
    /**
     * Index of the last student opened, defaulting to 0; busEventHandler looks up this index to
     * apply a name change reported by the detail screen.
     */
    private int selectStuPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        ButterKnife.bind(this);
        // Requires a "managerClassModel" extra; without extras or with a different type, this line
        // throws before anything else is set up.
        classmodel = (ClassModel) getIntent().getExtras().getSerializable("managerClassModel");
        // The presenter is bound to this class id, and the lists it returns are the ones the
        // adapters below display.
        viewModel = new ClassStudentPresenter(classmodel.getClassid());

        configureRxBus(); // rxbus订阅
        initToolBar(); // 配置视图信息
        isShowCheck = false;
        selectStudent = new ArrayList<>();
        initPopWindow(); // 菜单弹出框
        setupUI();
        initList(); // 初始化ListView适配器
        initEvent();
        loadStudent();
        loadSubJectTeacher();
    }

    private void initList() {
        // Wraps viewModel.getSubjectTeachers() directly, so loadSubJectTeacher and the bus handler
        // only change that list and notify.
        subAdapter = new com.zhy.base.adapter.abslistview.CommonAdapter<SubjectTeacherModel>(this, R.layout.item_class_teacher, viewModel.getSubjectTeachers()) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, SubjectTeacherModel model) {

                // A remote avatar is loaded only when the URL starts with "http"; an empty or
                // relative value falls back to the bundled default header image.
                if (!TextUtils.isEmpty(model.getAvatarurl()) && model.getAvatarurl().startsWith("http")) {
                    ImageLoader.displaySmallImage(model.getAvatarurl(), (ImageView) holder.getView(R.id.civ_header));
                } else {
                    ImageLoader.displayResourceImage(R.mipmap.ic_header, (ImageView) holder.getView(R.id.civ_header));
                }

                // With no subject name only the user name shows; for example the user name "Chen"
                // with the subject "Math" shows "Chen(Math)".
                if (StringUtils2.isEmpty(model.getSubjectname())) {
                    holder.setText(R.id.tv_name, (model.getUsername()));
                } else {
                    holder.setText(R.id.tv_name, (model.getUsername() + "(" + model.getSubjectname() + ")"));
                }
            }
        };
        // selectStudent is passed as the live list, not a copy, so later clear() calls here empty
        // the adapter's selection too.
        classStudentAdapter = new ClassDetailAdapter(this, viewModel.getStudents(), selectStudent);
        nslStudent.setAdapter(classStudentAdapter);
        nslTeacher.setAdapter(subAdapter);
    }

    private void initEvent() {
        nslTeacher.setOnItemClickListener(new AdapterView.OnItemClickListener() { // teacher List的监听事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembered so that an ALTER_SUBJECT_NAME event coming back from the teacher
                // screen can be matched against this row.
                selectTeacPosition = position;
                Intent intent = new Intent(ClassDetailActivity.this, TeacherDetailActivity.class);
                intent.putExtra("classid", classmodel.getClassid()); //classid
                // The model is cast to Serializable to travel as an extra, so SubjectTeacherModel
                // has to be serializable or putExtra fails.
                intent.putExtra("teacherModel", (Serializable) viewModel.getSubjectTeachers().get(position));
                startActivity(intent);
            }
        });
        nslStudent.setOnItemClickListener(new AdapterView.OnItemClickListener() {//student List的监听事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In selection mode a tap only toggles the row; otherwise it opens the student's
                // detail screen.
                if (isShowCheck) {
                    classStudentAdapter.toggleSelection(position);
                } else {
                    selectStuPosition = position;
                    Intent intent = new Intent(ClassDetailActivity.this, StudentDetailActivity.class);
                    intent.putExtra("classid", classmodel.getClassid());
                    intent.putExtra("studentInClassModel", (Serializable) viewModel.getStudents().get(position));
                    startActivity(intent);
                }
            }
        });

        // The confirmation depends on the selection size: 0 shows a toast, 1 names that student,
        // and 2 or more names the first student followed by "...等人".
        com.jakewharton.rxbinding.view.RxView.clicks(btnDelete).subscribe(v -> {
            if (selectStudent.size() == 0) {
                ToastUtil.showToast("请至少选择一个学生");
            } else if (selectStudent.size() == 1) {
                new ConfirmDialog.Builder(ClassDetailActivity.this, "系统提示",
                        "确定从班级中删除（" + selectStudent.get(0).getStudentname() + ")吗？", "确定", "点错了")
                        .setPositiveListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog is closed before the delete starts; the selection
                                // stays intact until the delete succeeds.
                                dialog.dismiss();
                                deleteStudent();
                            }
                        })
                        .setNegativeListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining cancels the whole selection mode, with the same reset
                                // the quit button performs.
                                llOperate.setVisibility(View.GONE);
                                btnDelete.setVisibility(View.GONE);
                                btnQuit.setVisibility(View.GONE);
                                isShowCheck = false;
                                if (selectStudent.size() != 0) {
                                    selectStudent.clear();
                                }
                                classStudentAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }).create().show();
            } else {
                new ConfirmDialog.Builder(ClassDetailActivity.this, "系统提示",
                        "确定从班级中删除（" + selectStudent.get(0).getStudentname() + "...等人）吗？", "确定", "点错了")
                        .setPositiveListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteStudent();
                            }
                        })
                        .setNegativeListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                llOperate.setVisibility(View.GONE);
                                btnDelete.setVisibility(View.GONE);
                                btnQuit.setVisibility(View.GONE);
                                isShowCheck = false;
                                if (selectStudent.size() != 0) {
                                    selectStudent.clear();
                                }
                                classStudentAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });

        // Leaves selection mode without deleting: hides the buttons, clears the flag and the
        // selection, and redraws the list.
        com.jakewharton.rxbinding.view.RxView.clicks(btnQuit).subscribe(v -> {
            isShowCheck = false;
            btnDelete.setVisibility(View.GONE);
            btnQuit.setVisibility(View.GONE);
            llOperate.setVisibility(View.GONE);
            if (selectStudent.size() != 0) {
                selectStudent.clear();
            }
            classStudentAdapter.notifyDataSetChanged();
        });

        ShareBean.Listener qqInviteListener = new ShareBean.Listener() {
            @Override
            public void onclick() {
            }
        };

        ShareBean.Listener wxInviteListener = new ShareBean.Listener() {
            @Override
            public void onclick() {
            }
        };

        // Hooks both share buttons to one invite whose title is the class name and whose link ends
        // with the class code.
        ShareHelper.shareInvite(this,
                classmodel.getClassname(),
                "http://api.example/api/v1/common/classcode/share/" + classmodel.getClasscode(),
                qqInviteListener, ibShareQq, wxInviteListener, ibShareWx);
    }

    private void setupUI() {
        Log.e("loginUser: ",new Gson().toJson(viewModel.getLoginUser()));

        // The class number row is hidden when the presenter reports the school official setting
        // enabled, or when the login user's schoolstatus is 1; either condition is enough.
        if (viewModel.isSchoolOfficialEnabled()) {
            layoutClassNumber.setVisibility(View.GONE);
        }
        // The class code is always written, even when the row that holds it is hidden.
        tvClassNumber.setText(classmodel.getClasscode());

        if(viewModel.getLoginUser().getSchoolstatus() == 1){
            layoutClassNumber.setVisibility(View.GONE);
        }
    }


    private void deleteStudent() {
        // On success, each selected student is removed from the presenter's students list one at a
        // time, using equals on StudentInClassModel, the selection is emptied and the header count
        // updated. Selection mode is then turned off. On error,
        // the message is shown instead.
        viewModel.deleteStudents(classmodel.getClassid(), selectStudent)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(() -> showLoading("删除数据中..."))
                .subscribe(result -> {
                    showSuccessAlert("删除成功...");
                    for (StudentInClassModel studentInClassModel : selectStudent) {
                        viewModel.students.remove(studentInClassModel);
                    }
                    selectStudent.clear();
                    // The count is recomputed from the remaining list, for example 30 students
                    // with 3 selected gives "班级学生(27)".
                    tvStudentCount.setText("班级学生" + "(" + viewModel.getStudents().size() + ")");
                    llOperate.setVisibility(View.GONE);
                    isShowCheck = false;
                    classStudentAdapter.notifyDataSetChanged();
                }, e -> showErrorAlert(e.getMessage()), () -> dismissAlert());
    }

    private void loadStudent() {
        // Only this subscription is stored, so it is the only request onDestroy cancels.
        studentSubscription = viewModel.loadStudents()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(() -> showLoading("正在请求数据..."))
                .subscribe(result -> {
                    showSuccessAlert("请求成功...");
                    // The adapter reads viewModel.getStudents(), so notifying here shows whatever
                    // the presenter holds after loading.
                    classStudentAdapter.notifyDataSetChanged();
                    tvStudentCount.setText("班级学生" + "(" + viewModel.getStudents().size() + ")");
                }, e -> showErrorAlert(e.getMessage()), () -> dismissAlert());
    }

    @Override
    protected void onDestroy() {
        // studentSubscription is null only if loadStudent never assigned it.
        if (studentSubscription != null) {
            studentSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void loadSubJectTeacher() {
        // The error and completion handlers are empty, so a failed teacher load shows no message
        // and leaves the teacher count text unchanged.
        viewModel.loadSubjectTeachers()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(result -> {
                    subAdapter.notifyDataSetChanged();
                    tvTeacherCount.setText("任课老师" + "(" + viewModel.getSubjectTeachers().size() + ")");
                }, e -> {
                }, () -> {
                });
    }

    /**
     * toolbarTitle, toorbar_back, operateImg and toolbar are used here without being declared in
     * this class.
     */
    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(classmodel.getClassname());

        toorbar_back.setVisibility(View.VISIBLE);
        // The add button is shown only when the school official setting is off; otherwise the menu
        // cannot be opened from here.
        if (viewModel.isSchoolOfficialEnabled()) {
            operateImg.setVisibility(View.GONE);
        } else {
            operateImg.setVisibility(View.VISIBLE);
            operateImg.setImageResource(R.mipmap.ic_add);
        }

        com.jakewharton.rxbinding.view.RxView.clicks(operateImg)
                .subscribe(v -> {
                    // popWindow is assigned later in onCreate by initPopWindow, but a click can
                    // only arrive after onCreate returns.
                    popWindow.showMenu(toolbar);
                });

        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back)
                .subscribe(v -> {
                    finish();
                });
    }

    private void initPopWindow() {

        // The two presenter flags are passed to the menu when it is built and are not read again,
        // so the menu does not follow later changes.
        popWindow = new ClassMenuPopWindow(this,
                viewModel.isSchoolOfficialEnabled(),
                viewModel.isClassOwner());

        popWindow.deleteClassView.setOnClickListener(new View.OnClickListener() {// 删除班级
                                           @Override
                                           public void onClick(View v) {
                                               // The menu closes first; a login user with
                                               // schoolstatus 1 is then stopped with a toast before
                                               // any confirmation appears.
                                               popWindow.dismiss();

                                               /**如果学校已认证不允许班级删除!**/
                                               if(viewModel.getLoginUser().getSchoolstatus() ==1){
                                                   ToastUtil.showToast("学校已认证，您不是管理员无法删除该班级！");
                                                   return;
                                               }

                                               new ConfirmDialog.Builder(ClassDetailActivity.this,
                                                       "系统提示",
                                                       "确定删除（" + classmodel.getClassname() + ")吗？",
                                                       "确定",
                                                       "点错了")
                                                       .setPositiveListener(new DialogInterface.OnClickListener() {
                                                           @Override
                                                           public void onClick(DialogInterface dialog, int which) {
                                                               dialog.dismiss();
                                                               // Only confirmation triggers the server delete; the
                                                               // class is removed locally only when the request
                                                               // completes.
                                                               viewModel.deleteClass(classmodel.getClassid())
                                                                       .subscribeOn(rx.schedulers.Schedulers.io())
                                                                       .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                                                       .unsubscribeOn(rx.schedulers.Schedulers.io())
                                                                       .doOnSubscribe(() -> showLoading("删除数据中..."))
                                                                       .subscribe(result -> showSuccessAlert("删除成功..."),
                                                                               e -> showErrorAlert(e.getMessage()), () -> {
                                                                                   // On completion the loading view closes, this
                                                                                   // ClassModel is removed from the login user's class
                                                                                   // list by equals, and the screen finishes; on error
                                                                                   // it stays open with the message shown.
                                                                                   dismissAlert();
                                                                                   //删除本地班级数据
                                                                                   viewModel.getLoginUser().getClasslists().remove(classmodel);
                                                                                   finish();

                                                                               });
                                                           }
                                                       })
                                                       .setNegativeListener(new DialogInterface.OnClickListener() {
                                                           @Override
                                                           public void onClick(DialogInterface dialog, int which) {
                                                               // Declining class deletion also resets any student
                                                               // selection mode that was active.
                                                               llOperate.setVisibility(View.GONE);
                                                               isShowCheck = false;
                                                               selectStudent.clear();
                                                               classStudentAdapter.notifyDataSetChanged();
                                                               dialog.dismiss();
                                                           }
                                                       }).create().show();
                                           }
                                       }
        );

        popWindow.deleteStudentView.setOnClickListener(new View.OnClickListener() {//删除学生
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // Enters selection mode: shows the operate bar and both buttons, sets the flag,
                // and redraws the list for the new mode.
                llOperate.setVisibility(View.VISIBLE);
                btnDelete.setVisibility(View.VISIBLE);
                btnQuit.setVisibility(View.VISIBLE);
                isShowCheck = true;
                classStudentAdapter.notifyDataSetChanged();
            }

        });

        popWindow.addStudentView.setOnClickListener(new View.OnClickListener() {
            // 添加学生
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // Passes the class model and isMain set to false.
                intent = new Intent(ClassDetailActivity.this, AddStudentActivity.class);
                intent.putExtra("isMain", false);
                intent.putExtra("classModel", classmodel);
                startActivity(intent);

            }

        });

        popWindow.albumView.setOnClickListener(new View.OnClickListener() {
            // 班级相册
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // Opens the album screen without any extras.
                intent = new Intent(ClassDetailActivity.this, AuthorizeAlbumActivity.class);
                startActivity(intent);
            }

        });

        popWindow.newsView.setOnClickListener(new View.OnClickListener() {
            // 班级新闻
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                intent = new Intent(ClassDetailActivity.this, AuthorizeNewsActivity.class);
                startActivity(intent);
            }

        });
    }

    @Override
    protected void busEventHandler(BusEvent event) {

        // The event model must first be in the list by equals; then only the row at
        // selectTeacPosition is updated, and only if its classteacherid matches. For example,
        // opening the teacher at row 2 and renaming the subject updates row 2's subject id and
        // name.
        if (event.getType() == BusEvent.EventType.ALTER_SUBJECT_NAME) {//修改任课老师
            SubjectTeacherModel teacherModel = (SubjectTeacherModel) event.getData();
            if (viewModel.getSubjectTeachers().contains(teacherModel)) {
                SubjectTeacherModel findTeacher = viewModel.getSubjectTeachers().get(selectTeacPosition);
                if (findTeacher.getClassteacherid().equals(teacherModel.getClassteacherid())) {

                    viewModel.getSubjectTeachers().get(selectTeacPosition).setSubjectid(teacherModel.getSubjectid());
                    viewModel.getSubjectTeachers().get(selectTeacPosition).setSubjectname(teacherModel.getSubjectname());
                    subAdapter.notifyDataSetChanged();
                }
            }
        }

        // Removes the teacher by equals and refreshes the teacher count, for example from
        // "任课老师(5)" to "任课老师(4)".
        if (event.getType() == BusEvent.EventType.DELETE_SUBJECT_TEACHER) {//删除任课老师
            SubjectTeacherModel teacherModel = (SubjectTeacherModel) event.getData();
            if (viewModel.getSubjectTeachers().contains(teacherModel)) {
                viewModel.getSubjectTeachers().remove(teacherModel);
                subAdapter.notifyDataSetChanged();
                tvTeacherCount.setText("任课老师" + "(" + viewModel.getSubjectTeachers().size() + ")");
            }
        }

        // The same two checks apply as for teachers, comparing studentid at selectStuPosition; a
        // match changes only the student name.
        if (event.getType() == BusEvent.EventType.ALTER_CLASS_STUDENT_NAME) {//修改学生名字
            StudentInClassModel studentModel = (StudentInClassModel) event.getData();
            if (viewModel.getStudents().contains(studentModel)) {
                StudentInClassModel findstudent = viewModel.getStudents().get(selectStuPosition);
                if (findstudent.getStudentid().equals(studentModel.getStudentid())) {
                    viewModel.getStudents().get(selectStuPosition).setStudentname(studentModel.getStudentname());
                    classStudentAdapter.notifyDataSetChanged();
                }
            }
        }

        // Removes the student by equals and recomputes the student count from the remaining list.
        if (event.getType() == BusEvent.EventType.DELETE_CLASS_STUDENT) {//删除学生
            StudentInClassModel studentModel = (StudentInClassModel) event.getData();
            if (viewModel.getStudents().contains(studentModel)) {
                viewModel.getStudents().remove(studentModel);
                classStudentAdapter.notifyDataSetChanged();
                tvStudentCount.setText("班级学生" + "(" + viewModel.getStudents().size() + ")");
            }
        }
    }

}
