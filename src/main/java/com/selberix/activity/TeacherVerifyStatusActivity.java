/*
 * Displays the result of a teacher verification request: the submitted name, photo, rejection
 * message and a status icon. initData() fetches the status through ApplyStatusViewModel on an io
 * thread. It runs from onCreate and again on every onResume, so returning from a re-submission
 * shows fresh data. Each fetch also copies the status onto the logged-in user and posts a bus
 * event. A rejected request shows a button that reopens TeacherVerifyActivity in its re-submission
 * mode.
 */
package com.selberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.helper.ImageLoader;
import com.selberix.utils.StringUtils2;
import com.selberix.viewmodel.ApplyStatusViewModel;

public class TeacherVerifyStatusActivity extends BaseActivity {

    @BindView(R.id.et_name)
    TextView etName;

    @BindView(R.id.iv_verify_photo)
    ImageView ivVerifyPhoto;

    @BindView(R.id.iv_check_photo)
    ImageView ivCheckPhoto;

    @BindView(R.id.iv_check_status)
    ImageView ivCheckStatus;

    @BindView(R.id.tv_fail_reason)
    TextView tvFailReason;

    @BindView(R.id.ll_fail_reason)
    LinearLayout llFailReason;

    @BindView(R.id.btn_upload)
    Button btnUpload;

    private Intent intent;

    private ApplyStatusViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_verify_status);
        ButterKnife.bind(this);
        viewModel = new ApplyStatusViewModel();
        initToolBar();
        initData();

        com.jakewharton.rxbinding.view.RxView.clicks(btnUpload).subscribe(v -> {
            intent = new Intent(TeacherVerifyStatusActivity.this, TeacherVerifyActivity.class);
            // isSelectSchool makes TeacherVerifyActivity hide its skip button and, after a
            // successful submit, open a new instance of this screen.
            intent.putExtra("isSelectSchool", true);
            startActivity(intent);
        });

        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(v -> {
            finish();
        });

    }

    private void initData() {
        viewModel.loadApplyStatus().subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(o -> {

                    // The fetched status is stored as the user's isauth before the bus event goes
                    // out, so listeners read the new value.
                    viewModel.getLoginUser().setIsauth(viewModel.getApplyStatus().getStatus());
                    sendRxBuxEvent(new BusEvent(BusEvent.EventType.UPDATE_TEACHER_VERIFY_STATUS, ""));

                    etName.setText(viewModel.getApplyStatus().getName());
                    // An empty message shows the placeholder text instead of a blank reason.
                    if (StringUtils2.isEmpty(viewModel.getApplyStatus().getMessage())) {
                        tvFailReason.setText("无");
                    } else {
                        tvFailReason.setText(viewModel.getApplyStatus().getMessage());
                    }
                    ImageLoader.displayImage(viewModel.getApplyStatus().getImageurl(), ivVerifyPhoto);
                    // Status 0 shows the fail icon with the upload button, 1 shows the pass icon
                    // and -1 shows the checking icon; any other value leaves both as they were.
                    if (viewModel.getApplyStatus().getStatus() == 0) {
                        ivCheckStatus.setImageResource(R.mipmap.ic_check_fail);
                        btnUpload.setVisibility(View.VISIBLE);
                    } else if (viewModel.getApplyStatus().getStatus() == 1) {
                        btnUpload.setVisibility(View.GONE);
                        ivCheckStatus.setImageResource(R.mipmap.ic_check_pass);
                    } else if (viewModel.getApplyStatus().getStatus() == -1) {
                        ivCheckStatus.setImageResource(R.mipmap.ic_checking);
                        btnUpload.setVisibility(View.GONE);
                    }
                }, e -> {
                    showErrorAlert(e.getMessage());
                }, () -> {
                    // On completion any alert still shown is dismissed; errors show their message
                    // in an error alert instead.
                    dismissAlert();
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * 初始化Toolbar
     */
    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("教师认证");
        toorbar_back.setVisibility(View.VISIBLE);
    }
}
