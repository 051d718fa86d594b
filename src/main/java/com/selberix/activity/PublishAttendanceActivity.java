/*
 * Lets a teacher record attendance for one class and one period and then submit it. The class and
 * period come from the launching intent, a class dialog and a period-picker activity. Each change
 * sets classid or periodid first and then the matching TextView, whose text-change subscriptions
 * reload the class's students and the period's records through the AttendancePresenter. The
 * presenter's all-students list and record list back the two list views, and picking a status
 * moves a student from one list to the other. Every pick is also written to periodStudentList,
 * which the submit action sends and which is cleared whenever the class or period changes.
 */
package com.selberix.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.StudentAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.view.SingleChoiceDialog2;
import com.selberix.viewmodel.AttendancePresenter;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.AttendanceStudentsModel;
import com.selberix.model.PerioAttendanceRecordModel;
import com.selberix.model.PeriodModel;
import com.selberix.model.StudentInClassModel;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DateUtils;
import com.selberix.utils.ToastUtil;
import com.selberix.view.NoScrollListView;
import com.selberix.view.ConfirmDialog;
import com.selberix.view.SingleChoiceDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PublishAttendanceActivity extends BaseActivity {

    @BindView(R.id.tv_attenddate)
    TextView tvAttenddate;
    @BindView(R.id.tv_classname)
    TextView tvClassname;
    @BindView(R.id.tv_period)
    TextView tvPeriod;


    /**
     * Id of the class being recorded, set from the intent and from the class dialog, each time
     * before tvClassname's text changes so that the mapped observables read the new value.
     */
    private String classid;
    private String classname;
    /**
     * Period id from the period picker; until it is set, loadPeriodRecord returns without loading
     * anything.
     */
    private String periodid;
    /**
     * Index of the chosen class in the presenter's class list, passed back as tabPosition when the
     * screen closes after a submit.
     */
    private int tabPosition = 0;

    private android.content.Intent intent;
    /**
     * Request code that onActivityResult matches for the period picker.
     */
    private final int SELECT_PERIOD = 1;

    @BindView(R.id.selected_student)
    NoScrollListView selectedStudent;

    private CommonAdapter<PerioAttendanceRecordModel> periodRedAdapter;

    @BindView(R.id.all_student)
    NoScrollListView allStudent;
    private StudentAdapter allStuAdapter;

    private String currentSysDate;
    private PeriodModel selectPeriodModel;

    private AttendancePresenter viewModel;

    @BindView(R.id.rl_class)
    RelativeLayout rlClass;
    @BindView(R.id.rl_period)
    RelativeLayout rlPeriod;

    /**
     * Static flag: false when the screen opens and after any local status change, true once the
     * period records have loaded successfully.
     */
    public static Boolean isReloadData = false;
    /**
     * Pending submission entries, built from the status picks on this screen; cleared when the
     * class or period changes.
     */
    private List<AttendanceStudentsModel> periodStudentList;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_viewpoint)
    TextView tvViewpoint;
    @BindView(R.id.ll_no_student)
    LinearLayout llNoStudent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_attendance);
        ButterKnife.bind(this);
        initToolBar();
        isReloadData = false;
        // Missing extras leave tabPosition at 0 and classid and classname null; the loadAllStudent
        // call at the end then only shows the select-class toast.
        tabPosition = getIntent().getIntExtra("tabPosition", 0);
        classid = getIntent().getStringExtra("classid");
        classname = getIntent().getStringExtra("classname");
        tvClassname.setText(classname);
        periodStudentList = new ArrayList<>();

        viewModel = new AttendancePresenter();
        currentSysDate = DateUtils.getToday();
        tvAttenddate.setText(currentSysDate + "  " + DateUtils.getWeekdayName());

        Observable<CharSequence> classObservable = RxTextView.textChanges(tvClassname);
        Observable<CharSequence> ObservableperiodName = RxTextView.textChanges(tvPeriod);
        // The map ignores the text and returns the classid field as it is when the event is
        // emitted, so classid must be assigned before tvClassname changes.
        this.viewModel.classId.subscribeTo(classObservable.map(new Func1<CharSequence, String>() {
            @Override
            public String call(CharSequence charSequence) {
                return classid;
            }
        }));
        // Same pattern for the period: the emitted value is the periodid field, not the displayed
        // period name.
        this.viewModel.periodId.subscribeTo(ObservableperiodName.map(new Func1<CharSequence, String>() {
            @Override
            public String call(CharSequence charSequence) {
                return periodid;
            }
        }));

        // Both adapters share the presenter's lists, so the click listeners below change those
        // lists directly and then call notifyDataSetChanged.
        allStuAdapter = new StudentAdapter(this, viewModel.getAllStudentList(), viewModel);
        allStudent.setAdapter(allStuAdapter);

        periodRedAdapter = new CommonAdapter<PerioAttendanceRecordModel>(this, R.layout.item_period_record, viewModel.getAttendanceRecordList()) {
            @Override
            public void convert(ViewHolder holder, PerioAttendanceRecordModel model) {
                // An empty avatar URL falls back to the default header image.
                if (StringUtils2.isEmpty(model.getAvatarurl())) {
                    ImageLoader.displayResourceImage(R.mipmap.ic_header, (CircleImageView) holder.getView(R.id.civ_header));
                } else {
                    ImageLoader.displayHeaderImage(model.getAvatarurl(), (CircleImageView) holder.getView(R.id.civ_header));
                }

                holder.setText(R.id.tv_stu_name, model.getStudentname());
                // The status icon is chosen by comparing the status name with five fixed names;
                // for any other name this block sets no icon.
                if (model.getStatusname().equals("旷课")) {
                    ImageLoader.displayResourceImage(R.mipmap.ic_leave_absenteeism, (ImageView) holder.getView(R.id.iv_attendstatus));
                } else if (model.getStatusname().equals("早退")) {
                    ImageLoader.displayResourceImage(R.mipmap.ic_leave_early, (ImageView) holder.getView(R.id.iv_attendstatus));
                } else if (model.getStatusname().equals("迟到")) {
                    ImageLoader.displayResourceImage(R.mipmap.ic_leave_late, (ImageView) holder.getView(R.id.iv_attendstatus));
                } else if (model.getStatusname().equals("病假")) {
                    ImageLoader.displayResourceImage(R.mipmap.ic_leave_sick, (ImageView) holder.getView(R.id.iv_attendstatus));
                } else if (model.getStatusname().equals("事假")) {
                    ImageLoader.displayResourceImage(R.mipmap.ic_leave_thing, (ImageView) holder.getView(R.id.iv_attendstatus));
                }
            }
        };
        selectedStudent.setAdapter(periodRedAdapter);
        // Tapping a row that already has a status reopens the status dialog, so that status can be
        // changed or undone.
        selectedStudent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //如果已选择中创建与全部学生已存在的，则更新状态
                //如果不存在，则重新创建数据添加
                final String studentId = viewModel.getAttendanceRecordList().get(position).getStudentid();
                final String studentName = viewModel.getAttendanceRecordList().get(position).getStudentname();
                final String avatarUrl = viewModel.getAttendanceRecordList().get(position).getAvatarurl();

                new SingleChoiceDialog2.Builder(PublishAttendanceActivity.this, false)
                        .setTitle("请选择考勤状态")
                        .setItems(viewModel.getAttendanceStatusList())
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                                // Updates every pending entry with this student id (compared
                                // ignoring case), or appends one if none matches. For example,
                                // pending [A:s1] with A tapped and s2 chosen gives [A:s2], while
                                // tapping B and choosing s2 gives [A:s1, B:s2].
                                boolean flag = false;
                                for (int i = 0; i < periodStudentList.size(); i++) {
                                    if (periodStudentList.get(i).getStudentid().equalsIgnoreCase(viewModel.getAttendanceRecordList().get(position).getStudentid())) {
                                        //存在
                                        periodStudentList.get(i).setStatusid(viewModel.getAttendanceStatusList().get(which).getStatusid());
                                        periodStudentList.get(i).setStudentname(studentName);
                                        flag = true;
                                    }
                                }
                                if (!flag) {
                                    //不存在
                                    periodStudentList.add(new AttendanceStudentsModel(viewModel.getAttendanceStatusList().get(which).getStatusid(), studentId, studentName));
                                }

                                // Status id 9999 moves the student back: the record row is removed
                                // and a new all-students row is built from the saved id, name and
                                // avatar. Any other status edits the record row in place.
                                if (viewModel.getAttendanceStatusList().get(which).getStatusid().equalsIgnoreCase("9999")) {
                                    isReloadData = false;
                                    viewModel.getAttendanceRecordList().remove(viewModel.getAttendanceRecordList().get(position));
                                    periodRedAdapter.notifyDataSetChanged();
                                    viewModel.getAllStudentList().add(new StudentInClassModel(studentId, studentName, avatarUrl));
                                    allStuAdapter.notifyDataSetChanged();
                                } else {
                                    viewModel.getAttendanceRecordList().get(position).setStatusid(viewModel.getAttendanceStatusList().get(which).getStatusid());
                                    viewModel.getAttendanceRecordList().get(position).setStatusname(viewModel.getAttendanceStatusList().get(which).getStatusname());
                                    periodRedAdapter.notifyDataSetChanged();
                                }
                            }
                        })
                        .create().show();
            }
        });

        /**
         * 全部学生复用一个adater 并监听item点击事件
         */
        allStudent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The status request is asynchronous, so while the status list is empty it is
                // requested again and no dialog is shown.
                if (viewModel.getAttendanceStatusList().size() == 0) {
                    getStatusList();
                    ToastUtil.showToast("考勤状态加载中，请稍后再试");
                    return;
                }
                // These values are read before the dialog opens because the row at this position
                // is removed once a status is chosen.
                final String studentId = viewModel.getAllStudentList().get(position).getStudentid();
                final String studentName = viewModel.getAllStudentList().get(position).getStudentname();
                final String avatarUrl = viewModel.getAllStudentList().get(position).getAvatarurl();
                new SingleChoiceDialog2.Builder(PublishAttendanceActivity.this, true)
                        .setTitle("请选择考勤状态")
                        .setItems(viewModel.getAttendanceStatusList())
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                                // Choosing status id 9999 here does nothing and leaves the student
                                // in the all-students list.
                                if (viewModel.getAttendanceStatusList().get(which).getStatusid().equalsIgnoreCase("9999")) {
                                    return;
                                }
                                isReloadData = false;
                                // Each pick here replaces any earlier entry for the student; the
                                // student is removed from the all-students list, so the same row
                                // cannot be picked twice from it.
                                for (int i = periodStudentList.size() - 1; i >= 0; i--) {
                                    // The loop runs backwards, so removing index i shifts only
                                    // entries already checked. For example, pending [A, B, A] with
                                    // studentId A ends as [B].
                                    if (periodStudentList.get(i).getStudentid().equalsIgnoreCase(studentId)) {
                                        periodStudentList.remove(i);
                                    }
                                }
                                periodStudentList.add(new AttendanceStudentsModel(viewModel.getAttendanceStatusList().get(which).getStatusid(), studentId, studentName));
                                // The chosen status id and name are copied into a new record row;
                                // the student's row then leaves the all-students list and both
                                // adapters refresh.
                                viewModel.getAttendanceRecordList().add(new PerioAttendanceRecordModel(viewModel.getAttendanceStatusList().get(which).getStatusid(), viewModel.getAttendanceStatusList().get(which).getStatusname(), studentId, studentName, avatarUrl));
                                viewModel.getAllStudentList().remove(viewModel.getAllStudentList().get(position));
                                allStuAdapter.notifyDataSetChanged();
                                periodRedAdapter.notifyDataSetChanged();

                            }
                        })
                        .create().show();

            }
        });

        // Class dialog: the picked index becomes tabPosition, pending entries are dropped, and
        // setting the class name fires the tvClassname listener below.
        RxView.clicks(rlClass).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                new SingleChoiceDialog.SingleChoiceBuilder(PublishAttendanceActivity.this)
                        .setTitle("请选择考勤班级")
                        .setItems(viewModel.getClassList())
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                                tabPosition = which;
                                periodStudentList.clear();
                                // classid is set before setText because the text change both feeds
                                // viewModel.classId through the mapped observable and may call
                                // loadAllStudent.
                                classid = viewModel.getClassList().get(which).getClassid();
                                tvClassname.setText(viewModel.getClassList().get(which).getClassname());
                            }
                        })
                        .create()
                        .show();
            }
        });
        // Opens the period picker; its result arrives in onActivityResult under SELECT_PERIOD.
        RxView.clicks(rlPeriod).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                intent = new android.content.Intent(PublishAttendanceActivity.this, SelectPeriodActivity.class);
                startActivityForResult(intent, SELECT_PERIOD);
            }
        });

        /**
         * 这里调用一次考勤状态相关接口，开启线程进行获取考勤状态
         */
        getStatusList();
        /**
         * 这里对classname进行监听 选择班级后 加载全班学生 和 人员分页
         */
        RxTextView.textChangeEvents(tvClassname).subscribe(new Action1<TextViewTextChangeEvent>() {
            // Reloads only when both ids are non-empty, so a class chosen before any period waits
            // until the period text changes.
            @Override
            public void call(TextViewTextChangeEvent textViewEvent) {
                if (!StringUtils2.isEmpty(periodid) && !StringUtils2.isEmpty(classid)) {
                    loadAllStudent();
                }
            }
        });

        /**
         * 监听节次，切换当前考勤状态
         */
        RxTextView.textChangeEvents(tvPeriod).subscribe(new Action1<TextViewTextChangeEvent>() {
            @Override
            public void call(TextViewTextChangeEvent textViewEvent) {
                if (!StringUtils2.isEmpty(periodid) && !StringUtils2.isEmpty(classid)) {
                    loadAllStudent();
                }
            }
        });

        // Initial load for the class from the intent. With periodid still null, loadPeriodRecord
        // returns at once, so the all-students list stays hidden until a period is picked and its
        // records load.
        loadAllStudent();

    }

    /**
     * 排除重复转换相同的班级
     */
    private String selectclassid = "";

    /**
     * Fetches the class's students only when classid differs from selectclassid, then chains to
     * loadPeriodRecord; a repeat of the same class skips straight to the period records. For
     * example, switching period within class X reuses X's students and reloads only the records.
     */
    private void loadAllStudent() {
        if (StringUtils2.isEmpty(this.classid)) {
            ToastUtil.showToast("请选择班级");
            return;
        }

        // The comparison ignores case, so ids that differ only in letter case count as the same
        // class.
        if (classid.equalsIgnoreCase(selectclassid)) {
            loadPeriodRecord();
            return;
        }

        viewModel.loadStudentsInClass().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // The all-students list stays hidden from here until loadPeriodRecord
                        // succeeds and shows it again.
                        selectclassid = classid;
                        allStudent.setVisibility(View.GONE);

                        loadPeriodRecord();
                    }
                }, new Action1<Throwable>() {
                    // Errors are shown and selectclassid keeps its old value.
                    @Override
                    public void call(Throwable throwable) {
                        showErrorAlert(throwable.getMessage());
                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });

    }


    /**
     * Loads the period's existing records through the presenter and returns silently while no
     * period is chosen. A loading alert opens on subscribe and is dismissed on completion; after
     * an error, completion does not run in RxJava, so the error alert stays.
     */
    private void loadPeriodRecord() {
        if (StringUtils2.isNullOrEmpty(this.periodid)) {
            return;
        }
        viewModel.loadAttendanceRecords().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading("请求数据中...");
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        showSuccessAlert("请求数据成功");
                        periodRedAdapter.notifyDataSetChanged();
                        allStudent.setVisibility(View.VISIBLE);
                        // Marks the data as freshly loaded; any later local status pick sets this
                        // back to false.
                        isReloadData = true;
                        allStuAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showErrorAlert(throwable.getMessage());
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        dismissAlert();
                    }
                });
    }

    /**
     * Fires the status-list request with empty callbacks, so a failure passes silently; the
     * all-students click handler calls this again while the status list is empty.
     */
    private void getStatusList() {
        viewModel.loadAttendanceStatus().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });
    }


    /**
     * Submits periodStudentList through the presenter. On completion it leaves the success alert
     * up for 2000 ms, then opens AttendanceTeacherActivity with the class tab index and finishes.
     * After an error, completion never runs, so the screen stays open with the pending list
     * intact.
     */
    private void addAttendenceInfo() {
        viewModel.submitAttendance(periodStudentList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading("提交时数据中...");
                    }
                })
                .subscribe(
                        new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                showSuccessAlert("提交数据成功...");
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showErrorAlert(throwable.getMessage());
                            }
                        },
                        new Action0() {
                            @Override
                            public void call() {
                                AppResourceUtils.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissAlert();
                                        android.content.Intent intent = new android.content.Intent(PublishAttendanceActivity.this, AttendanceTeacherActivity.class);
                                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing
                                        // AttendanceTeacherActivity in the back stack to the top
                                        // and closes the activities above it.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("tabPosition", tabPosition);
                                        startActivity(intent);
                                        finish();
                                    }
                                }, 2000);

                            }
                        }
                );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the period picker counts. periodid is set before tvPeriod's text
        // so that the period listener and the mapped periodId observable read the new id.
        if (requestCode == SELECT_PERIOD && resultCode == Activity.RESULT_OK) {
            selectPeriodModel = (PeriodModel) data.getExtras().get("selectPeriod");
            periodid = selectPeriodModel.getPeriodid();
            // Pending entries belong to the old period and are dropped.
            periodStudentList.clear();
            tvPeriod.setText(selectPeriodModel.getPeriodname());
        }
    }

    /**
     * Sets up the toolbar views inherited from BaseActivity: back asks for confirmation before
     * leaving, and the right-hand text submits.
     */
    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("打考勤");
        oprateText.setVisibility(View.VISIBLE);
        oprateText.setText("提交");

        // throttleFirst passes the first click and drops further clicks within 500 ms, so a double
        // tap opens only one dialog.
        RxView.clicks(toorbar_back).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                new ConfirmDialog.Builder(PublishAttendanceActivity.this, "系统提醒", "确认要退出考勤吗?", "确认退出", "点错了").setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });

        RxView.clicks(oprateText).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Checks the visible class and period texts, then the pending list, before the
                // confirm dialog can call addAttendenceInfo.
                if (StringUtils2.isEmpty(tvClassname.getText().toString().trim())) {
                    ToastUtil.showToast("请选择一个班级");
                    return;
                }
                if (StringUtils2.isEmpty(tvPeriod.getText().toString().trim())) {
                    ToastUtil.showToast("请选择一个节次");
                    return;
                }

                // Records loaded from the server are not in this list, so only statuses picked on
                // this screen can satisfy this check and be sent.
                if (periodStudentList.size() == 0) {
                    ToastUtil.showToast("请至少对一个学生进行考勤");
                    return;
                }

                new ConfirmDialog.Builder(PublishAttendanceActivity.this, "系统提醒", "确认提交该考勤吗?", "确认提交", "点错了").setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        addAttendenceInfo();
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key shows the same exit confirmation as the toolbar back button;
        // returning true consumes the event so the activity does not close on its own.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new ConfirmDialog.Builder(PublishAttendanceActivity.this, "系统提醒", "确认要退出考勤吗?", "确认退出", "点错了").setPositiveButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            }).setNegativeButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
