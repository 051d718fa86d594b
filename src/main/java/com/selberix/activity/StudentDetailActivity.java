/*
 * Shows one student of a class, taken from the launching intent along with a class id, and lets a
 * teacher rename or delete the student or share their binding code. A StudentShareViewModel built
 * from the class id and student supplies the family-member list, share URL, user name and delete
 * call. The list adapter is given the view model's relation list, so loading fills that list and
 * then only notifies the adapter. Renaming returns through onActivityResult, which updates both
 * the label and the shared student model that share texts and bus events read. A rename is posted
 * over RxBus on leaving, and a finished delete is posted before the screen closes.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.JXBShareSDKBean;

import com.selberix.base.BaseActivity;
import com.selberix.viewmodel.StudentShareViewModel;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.helper.RxBus;
import com.selberix.helper.BusEvent;
import com.selberix.helper.ShareHelper2;
import com.selberix.model.RelationChildrenModel;
import com.selberix.model.StudentInClassModel;
import com.selberix.utils.StringUtils2;
import com.selberix.view.NoScrollListView;
import com.selberix.view.ConfirmDialog;
import com.selberix.view.SharePopupWindow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StudentDetailActivity extends BaseActivity {
    /**
     * Scratch list reused for delete requests; it is cleared before each use, so it holds only the
     * one student being deleted.
     */
    private List<StudentInClassModel> students;
    private com.zhy.base.adapter.abslistview.CommonAdapter<RelationChildrenModel> adapter;
    private String classid;
    /**
     * Read from the intent and required, since onCreate reads its name and binding code at once.
     * onActivityResult later renames it in place.
     */
    private StudentInClassModel studentInClassModel;
    /**
     * The name as it was on entry; both back paths compare it with the label to decide whether a
     * rename event must be posted.
     */
    private String studentName;
    private SharePopupWindow popupWindow;

    private StudentShareViewModel viewModel;

    /**
     * Request code given to startActivityForResult for the rename screen and matched again in
     * onActivityResult.
     */
    private final int ALTER_NAME = 1;

    @BindView(R.id.tv_stu_name)
    TextView tvStuName;
    @BindView(R.id.tv_stu_family)
    TextView tvStuFamily;
    @BindView(R.id.nsl_family_member)
    NoScrollListView nslFamilyMember;
    @BindView(R.id.btn_alter_stu_name)
    Button btnAlterStuName;
    @BindView(R.id.btn_delete_stu)
    Button btnDeleteStu;
    @BindView(R.id.tv_binding_code)
    TextView tvBindingCode;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.ll_family_member)
    LinearLayout llFamilyMember;
    @BindView(R.id.rl_root)
    ScrollView rlRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_detail);
        // Binding has to happen before any of the annotated view fields below are used.
        ButterKnife.bind(this);
        initToolBar();

        students = new ArrayList<>();

        classid = getIntent().getStringExtra("classid");
        studentInClassModel = (StudentInClassModel) getIntent().getSerializableExtra("studentInClassModel");

        studentName = studentInClassModel.getStudentname();

        tvStuName.setText(studentInClassModel.getStudentname());
        tvBindingCode.setText(studentInClassModel.getLogincode());

        viewModel = new StudentShareViewModel(classid, studentInClassModel);
        // The adapter is given the view model's list, and getRelationShip refreshes rows only
        // through notifyDataSetChanged, relying on this list holding the loaded members.
        adapter = new com.zhy.base.adapter.abslistview.CommonAdapter<RelationChildrenModel>(this, R.layout.list_family_member, viewModel.getRelationChildren()) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, RelationChildrenModel model) {
                holder.setText(R.id.tv_name, model.getUsername());
                holder.setText(R.id.tv_relationship, model.getRelationname());
                // Members with an empty avatar URL get the bundled default header image instead of
                // a remote load.
                if (StringUtils2.isEmpty(model.getAvatarurl())) {
                    ImageLoader.displayResourceImage(R.mipmap.ic_header, (CircleImageView) holder.getView(R.id.civ_member_header));
                } else {
                    ImageLoader.displayHeaderImage(model.getAvatarurl(), (CircleImageView) holder.getView(R.id.civ_member_header));
                }
            }
        };
        nslFamilyMember.setAdapter(adapter);

        // throttleFirst drops further clicks within 500 ms of the first, so a double tap opens
        // only one rename screen.
        com.jakewharton.rxbinding.view.RxView.clicks(btnAlterStuName).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            Intent intent = new Intent(this, AlterStudentNameActivity.class);
            intent.putExtra("studentInClassModel", studentInClassModel);
            startActivityForResult(intent, ALTER_NAME);
        });

        com.jakewharton.rxbinding.view.RxView.clicks(btnDeleteStu).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            new ConfirmDialog.Builder(this, "系统提示", "是否删除该学生?", "确定", "取消")
                    .setPositiveButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The delete request carries a fresh model with just this student's id
                            // and name, not the full model from the intent.
                            students.clear();
                            students.add(new StudentInClassModel(studentInClassModel.getStudentid(), studentInClassModel.getStudentname()));
                            deleteStudent(students);
                        }
                    })
                    .setNegativeButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create().show();
        });

        //popupwindow
        initPopupWindow();
        com.jakewharton.rxbinding.view.RxView.clicks(ivShare).subscribe(v -> {
            popupWindow.showAtBottom(rlRoot);
        });
        // Loading starts only after the adapter and popup exist, so results have views to fill.
        getRelationShip();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled rename, or any result other than RESULT_OK, leaves the label and the model
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ALTER_NAME:
                    tvStuName.setText(data.getStringExtra("stu_name"));
                    // Writing the new name into the model keeps later share texts and the rename
                    // event in step, while studentName keeps the entry value so the back check
                    // notices the change.
                    studentInClassModel.setStudentname(tvStuName.getText().toString());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each share click builds a fresh share bean from the current student model, so a rename made
     * on this screen shows up in later shares.
     */
    private void initPopupWindow() {
        popupWindow = new SharePopupWindow(this);
        popupWindow.setMessageShareHidden(false);
        com.jakewharton.rxbinding.view.RxView.clicks(popupWindow.qqShare).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(vid -> {
            JXBShareSDKBean shareSDKBean = new JXBShareSDKBean();
            shareSDKBean.setImgUrl(studentInClassModel.getAvatarurl());
            shareSDKBean.setTitle(studentInClassModel.getStudentname() + "的绑定码:" + studentInClassModel.getLogincode());
            shareSDKBean.setContentStr(getParentShareContentnew());
            shareSDKBean.setSiteUrl(viewModel.getShareUrl());
            ShareHelper2.shareToPlatform(this, "QQ", shareSDKBean, popupWindow);
        });
        com.jakewharton.rxbinding.view.RxView.clicks(popupWindow.weixinShare).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(vid -> {
            JXBShareSDKBean shareSDKBean = new JXBShareSDKBean();
            shareSDKBean.setImgUrl(studentInClassModel.getAvatarurl());
            shareSDKBean.setTitle(studentInClassModel.getStudentname() + "绑定码:" + studentInClassModel.getLogincode());
            shareSDKBean.setSiteUrl(viewModel.getShareUrl());
            shareSDKBean.setContentStr(getParentShareContentnew());
            ShareHelper2.shareToPlatform(this, "Wechat", shareSDKBean, popupWindow);
        });
        // The SMS bean gets title, image and text like the others, but no site URL.
        com.jakewharton.rxbinding.view.RxView.clicks(popupWindow.messageShare).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void vid) {
                JXBShareSDKBean shareSDKBean = new JXBShareSDKBean();
                shareSDKBean.setImgUrl(studentInClassModel.getAvatarurl());
                shareSDKBean.setTitle(studentInClassModel.getStudentname() + "的绑定码:" + studentInClassModel.getLogincode());
                shareSDKBean.setContentStr(getParentShareContentnew());
                ShareHelper2.shareToPlatform(StudentDetailActivity.this, "ShortMessage", shareSDKBean, popupWindow);
            }
        });
    }

    private String getParentShareContent() {
        String shareContent = "Hi，亲：我是" + studentInClassModel.getStudentname() + "的老师" + viewModel.getUserName() +
                "现在使用家校宝发送通知、作业！现在非常诚挚地邀请您一起来关注" + studentInClassModel.getStudentname() + "(" + studentInClassModel.getLogincode() + ")的学习成长，快来吧！我在家校宝等你；\n家校宝下载地址：\n";
        return shareContent + " " + getResources().getString(R.string.url);
    }

    /**
     * Builds the invite text from the teacher name in the view model and the student's name and
     * binding code, then appends a space and the app's url string resource. The greeting uses
     * studentName, the entry-time name, while the later part uses the model's current name, so
     * after a rename the two can differ.
     */
    private String getParentShareContentnew() {
        String shareContent = "Hi，亲：我是" + studentName + "的老师" + viewModel.getUserName() + "，现在正在使用家校宝发送通知、作业!" +
                "现在非常诚挚地邀请您一起来关注" + studentInClassModel.getStudentname() + "(绑定码：" + studentInClassModel.getLogincode() + ")的成长，快来吧！我在家校宝等你；\n家校宝下载地址：\n";
        return shareContent + " " + getResources().getString(R.string.url);
    }

    /**
     * 获取关系孩子关系
     */
    private void getRelationShip() {
        // Loading runs on the io scheduler and results are handled on the main thread; the loading
        // dialog appears when the subscription starts.
        viewModel.loadRelationChildren(studentInClassModel.getStudentid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io()).doOnSubscribe(() -> {
            showLoading("正在请求数据...");
        })
                .subscribe(o -> {
                    // After each emission the view model's list decides the layout: when it is
                    // empty the member block is hidden and the heading shows the unbound state,
                    // centred in the small text colour; otherwise the block is shown,
                    // left-aligned, and the adapter refreshes.
                    if (viewModel.getRelationChildren().size() == 0) {
                        llFamilyMember.setVisibility(View.GONE);
                        tvStuFamily.setText("家庭成员(未绑定)");
                        tvStuFamily.setTextColor(getResources().getColor(R.color.small_textcolor));
                        tvStuFamily.setGravity(Gravity.CENTER_HORIZONTAL);
                    } else {
                        llFamilyMember.setVisibility(View.VISIBLE);
                        tvStuFamily.setText("家庭成员");
                        tvStuFamily.setTextColor(getResources().getColor(R.color.middle_textcolor));
                        tvStuFamily.setGravity(Gravity.LEFT);
                        adapter.notifyDataSetChanged();
                    }
                }, e -> {
                    // On error the member block is hidden; in RxJava the completion callback does
                    // not run after an error, so dismissAlert is skipped.
                    showErrorAlert(e.getMessage());
                    llFamilyMember.setVisibility(View.GONE);

                }, () -> dismissAlert());
    }

    /**
     * 删除学生
     */
    private void deleteStudent(List<StudentInClassModel> students) {
        // Success shows an alert; completion posts DELETE_CLASS_STUDENT with this student over
        // RxBus, then waits 1000 ms before closing the alert and the screen. An error skips
        // completion, so no event is posted and the screen stays open.
        viewModel.deleteStudents(students)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io()).doOnSubscribe(() -> {
            showLoading("正在删除数据...");
        })
                .subscribe(o -> {
                    showSuccessAlert("删除成功");
                }, e -> {
                    showErrorAlert(e.getMessage());
                }, () -> {
                    RxBus.getInstance().post(new BusEvent(BusEvent.EventType.DELETE_CLASS_STUDENT, studentInClassModel));
                    // Completion is observed on the main thread, so this Handler posts back to the
                    // main looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissAlert();
                            finish();
                        }
                    }, 1000);
                });
    }

    /**
     * The back arrow posts ALTER_CLASS_STUDENT_NAME with the updated model only when the label
     * differs from the entry name, then finishes.
     */
    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("学生详情");
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(v -> {
            // The comparison is case-sensitive, so a rename that changes only letter case also
            // posts the event.
            if (!studentName.equals(tvStuName.getText().toString())) {
                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.ALTER_CLASS_STUDENT_NAME, studentInClassModel));
            }
            finish();
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key repeats the toolbar's rename check and consumes the key by
        // returning true; every other key gets default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!studentName.equals(tvStuName.getText().toString())) {
                RxBus.getInstance().post(new BusEvent(BusEvent.EventType.ALTER_CLASS_STUDENT_NAME, studentInClassModel));
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
