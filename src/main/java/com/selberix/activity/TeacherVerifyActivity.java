/*
 * Collects a teacher's real name and a cropped photo, submits them through AuthInfoViewModel, and
 * then routes the user onward depending on two launch extras. isMain and isSelectSchool are read
 * in onCreate before initToolBar, because the skip button and back handling branch on them. The
 * name field is seeded from viewModel.realName and then streams edits back into it. The photo goes
 * through a picker and a crop that both use viewModel.getPhotoPath(), and submitAuthInfo() runs on
 * an io thread. When isSelectSchool is set, a successful submit leads to a fresh status screen;
 * otherwise the flow continues to SelectSchoolActivity.
 */
package com.selberix.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.model.PhotoInfo;
import com.selberix.model.PhotoSerializable;
import com.selberix.utils.AppResourceUtils;
import com.selberix.utils.DebugLog;
import com.selberix.utils.PhotoPicker;
import com.selberix.view.ConfirmDialog;
import com.selberix.viewmodel.AuthInfoViewModel;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class TeacherVerifyActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.ib_add_image)
    ImageView ibAddImage;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private final int CAMERA = 1002;
    private Boolean isMain;
    private Boolean isSelectSchool = false;
    /**
     * Shared by several click handlers for the next screen to start; each handler overwrites it
     * before use.
     */
    private Intent intent;
    private Uri imageUri;

    private AuthInfoViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_verify);
        ButterKnife.bind(this);
        isMain = getIntent().getBooleanExtra("isMain", false);
        DebugLog.logWithTag("isMain", "" + isMain);
        isSelectSchool = getIntent().getBooleanExtra("isSelectSchool", false);
        initToolBar();

        viewModel = new AuthInfoViewModel();
        // The field is filled before the text stream is subscribed, so the stored name shows
        // first, and each later value, including the initial one, is pushed back into realName.
        this.etName.setText(viewModel.realName.getValue());
        Observable<String> realNameObservable = RxTextView.textChanges(this.etName).map(sequence -> sequence.toString());
        viewModel.realName.subscribeTo(realNameObservable);

        com.jakewharton.rxbinding.view.RxView.clicks(btnSubmit).subscribe(v -> {
            intent = new Intent(TeacherVerifyActivity.this, SelectSchoolActivity.class);
            intent.putExtra("isMain", isMain);
            startActivity(intent);
        });

        com.jakewharton.rxbinding.view.RxView.clicks(this.ibAddImage).subscribe(v -> {
            // The picker receives the view model's photo path, the same path onActivityResult uses
            // as the crop source and destination.
            PhotoPicker.showPhotoSourceDialog(this, viewModel.getPhotoPath(), 1, new ArrayList<>());
        });

        com.jakewharton.rxbinding.view.RxView.clicks(btnSubmit).subscribe(v -> {
            // Each click subscribes a new submission; doOnSubscribe shows the loading alert before
            // the request starts.
            viewModel.submitAuthInfo().subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(() -> {
                        showLoading("提交中...");
                    })
                    .subscribe(o -> {
                        showSuccessAlert("提交成功,感谢您对家校宝的信任与支持");
                        // The success alert stays up for 1500 ms, then the handler dismisses it
                        // and navigates.
                        AppResourceUtils.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissAlert();
                                if (isSelectSchool) {
                                    // Setting isauth to -1 matches the value
                                    // TeacherVerifyStatusActivity draws as the checking icon, and
                                    // the bus event announces that the verification status
                                    // changed.
                                    viewModel.getLoginUser().setIsauth(-1);
                                    sendRxBuxEvent(new BusEvent(BusEvent.EventType.UPDATE_TEACHER_VERIFY_STATUS, ""));
                                    intent = new Intent(TeacherVerifyActivity.this, TeacherVerifyStatusActivity.class);
                                    startActivity(intent);
                                    // finish() removes this screen, so going back from the new
                                    // status screen does not return to the submitted form.
                                    finish();
                                } else {
                                    intent = new Intent(TeacherVerifyActivity.this, SelectSchoolActivity.class);
                                    intent.putExtra("isMain", isMain);
                                    startActivity(intent);
                                }
                            }
                        }, 1500);
                    }, e -> {
                        // On failure the exception's localized message is shown and the form stays
                        // as it was for another try.
                        showErrorAlert(e.getLocalizedMessage());
                    });
        });

    }

    /**
     * 初始化Toolbar
     */
    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("教师认证");
        toorbar_back.setVisibility(View.VISIBLE);
        // The skip button, which opens SelectSchoolActivity, is hidden in the flow that
        // isSelectSchool marks.
        if (isSelectSchool) {
            oprateText.setVisibility(View.GONE);
        } else {
            oprateText.setVisibility(View.VISIBLE);
        }
        oprateText.setText("跳过");

        com.jakewharton.rxbinding.view.RxView.clicks(oprateText).subscribe(v -> {
            intent = new Intent(TeacherVerifyActivity.this, SelectSchoolActivity.class);
            intent.putExtra("isMain", isMain);
            startActivity(intent);
        });

        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(v -> {
            // Back has three outcomes. With isMain, a confirm dialog's positive button clears back
            // to MainActivity. With only isSelectSchool, the screen just finishes. Otherwise the
            // same dialog returns to MainActivity with isLogin set and calls finishAllActivity().
            if (isMain) {
                new ConfirmDialog.Builder(this, "系统提醒", "您未加入或创建任何班级，将无法使用班级圈功能，确认是否退出？", "以后再加入", "我要继续").setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(TeacherVerifyActivity.this, MainActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task
                        // forward and removes the screens above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }).setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            } else {
                if (isSelectSchool) {
                    finish();
                } else {
                    new ConfirmDialog.Builder(this, "系统提醒", "您未加入或创建任何班级，将无法使用班级圈功能，确认是否退出？", "以后再加入", "我要继续").setPositiveButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(TeacherVerifyActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("isLogin", true);
                            startActivity(intent);
                            finishAllActivity();
                        }
                    }).setNegativeButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled picker or crop leaves the image view
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            Crop crop = null;
            // Every crop writes to this one file under viewModel.getPhotoPath(); the crop is
            // capped at the screen width and at the image view's current height.
            Uri imageUri = Uri.fromFile(new File(viewModel.getPhotoPath()));
            int width = this.getResources().getDisplayMetrics().widthPixels;
            if (requestCode == 1102) {
                // This branch crops the photo file onto itself, with no fixed aspect ratio.
                crop = Crop.of(imageUri, imageUri).withMaxSize(width, ibAddImage.getHeight());
                crop.start(this);
            } else if (requestCode == 10013) {
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The result carries the picked photos in a PhotoSerializable; only the first
                    // one is cropped, into the shared file at a 3:2 aspect ratio.
                    PhotoSerializable serializable = (PhotoSerializable) bundle.getSerializable("photoSerializable");
                    List<PhotoInfo> list = serializable.getList();
                    PhotoInfo info = list.get(0);
                    crop = Crop.of(Uri.fromFile(new File(info.getPath_absolute())), imageUri).withMaxSize(width, ibAddImage.getHeight()).withAspect(3, 2);
                    crop.start(this);
                }
            } else if (requestCode == 6709) {//裁切图片的结果
                ibAddImage.setScaleType(ImageView.ScaleType.FIT_XY);
                // Clearing first matters because ImageView ignores setImageURI with the Uri it
                // already shows, and the crop has rewritten that same file.
                ibAddImage.setImageURI(null);
                ibAddImage.setImageURI(imageUri);
            }

        }
    }
}
