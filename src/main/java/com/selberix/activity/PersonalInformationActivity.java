/*
 * Fills the profile rows from MeViewModel and lets the user change them. The two pre-fields,
 * ivPreSex and ivPreDate, act as staging: their text changes are fed into viewModel.sex and
 * viewModel.birthday, so writing to them before updateUserInfo is what hands the new value to the
 * save call. The visible labels ivSex and ivBirthday change only after a save completes. The
 * avatar flow runs from the photo source dialog through onActivityResult, where a crop is started
 * and its result uploaded with uploadAvatar.
 */
package com.selberix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.callback.CompletionCallback;
import com.selberix.fspackage.R;
import com.selberix.helper.ImageLoader;
import com.selberix.model.PhotoInfo;
import com.selberix.model.PhotoSerializable;
import com.selberix.utils.PhotoPicker;
import com.selberix.utils.ScreenUtils;
import com.selberix.utils.StringUtils2;
import com.selberix.utils.timePicket.TimePickerDialog;
import com.selberix.view.ChoiceDialog;
import com.selberix.viewmodel.MeViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Profile screen. Name and password open their own screens. Sex and birthday are saved here
 * through updateUserInfo. The avatar is picked, cropped and then uploaded.
 */
public class PersonalInformationActivity extends BaseActivity {
    @BindView(R.id.iv_head_portrait)
    ImageView ivHeadPortrait;
    @BindView(R.id.rl_head_portrait)
    RelativeLayout rlHeadPortrait;
    @BindView(R.id.iv_name)
    TextView ivName;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.iv_phone)
    TextView ivPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.iv_sex)
    TextView ivSex;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.iv_birthday)
    TextView ivBirthday;
    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    @BindView(R.id.rl_change_password)
    RelativeLayout rlChangePassword;
    @BindView(R.id.iv_pre_date)
    TextView ivPreDate;
    @BindView(R.id.iv_pre_sex)
    TextView ivPreSex;

    /**
     * Holds 0, 1, or -1 when unset; it is both the preselected dialog item and the value mapped
     * into viewModel.sex whenever ivPreSex changes.
     */
    private int sexCode=-1;
    private TimePickerDialog timePickerShow;
    /**
     * Reused for each navigation; only the most recent intent is kept.
     */
    private Intent intent;
    private MeViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        ButterKnife.bind(this);
        initToolBar();
        viewModel=new MeViewModel();
        timePickerShow = new TimePickerDialog(this);

        ivPhone.setText(viewModel.getPhone());
        // Only 0 and 1 have labels; any other value shows "未设置" and sets sexCode to -1.
        if (viewModel.sex.getValue() == 0) {
            ivSex.setText("女");
            sexCode=0;
        } else if(viewModel.sex.getValue() == 1){
            ivSex.setText("男");
            sexCode=1;
        }else{
            ivSex.setText("未设置");
            sexCode=-1;
        }
        // Any value other than 0, including the unset case, writes "男" to this staging field.
        ivPreSex.setText(viewModel.sex.getValue() == 0 ?"女":"男");
        // "0001-01-01" is treated as unset, the same as an empty birthday.
        if (viewModel.birthday.getValue().equals("0001-01-01") || StringUtils2.isEmpty(viewModel.birthday.getValue())) {
            ivBirthday.setText("未设置");
        } else {
            ivBirthday.setText(viewModel.birthday.getValue());
        }
        // The staging field takes the raw value, including the "0001-01-01" placeholder.
        ivPreDate.setText(viewModel.birthday.getValue());
        ImageLoader.displayHeaderImage(viewModel.getUserAvatarUrl(), ivHeadPortrait);

        // RxBinding's textChanges emits the current text on subscribe, so the two subscriptions
        // below push the present sex and birthday into the view model right away.
        Observable<CharSequence> sexChanage=com.jakewharton.rxbinding.widget.RxTextView.textChanges(ivPreSex);
        Observable<CharSequence> birthdayChanage=com.jakewharton.rxbinding.widget.RxTextView.textChanges(ivPreDate);

        // The map ignores the text and reads sexCode when the text changes, so sexCode must be set
        // before ivPreSex.setText.
        viewModel.sex.subscribeTo(sexChanage.map(charSequence -> sexCode));
        viewModel.birthday.subscribeTo(birthdayChanage.map(charSequence -> charSequence.toString()));

        // throttleFirst drops repeat taps within 500 ms; the other rows have no throttle.
        com.jakewharton.rxbinding.view.RxView.clicks(rlName)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    intent = new Intent(PersonalInformationActivity.this, AlterNameActivity.class);
                    startActivity(intent);
                });

        com.jakewharton.rxbinding.view.RxView.clicks(rlChangePassword).subscribe(v -> {
            intent = new Intent(PersonalInformationActivity.this, AlterPasswordActivity.class);
            startActivity(intent);
        });

        com.jakewharton.rxbinding.view.RxView.clicks(rlHeadPortrait).subscribe(view -> {
            // The picked or captured image comes back through onActivityResult.
            PhotoPicker.showPhotoSourceDialog(PersonalInformationActivity.this,viewModel.getAvatarPath(),1,new ArrayList<>());
        });

        com.jakewharton.rxbinding.view.RxView.clicks(rlSex).subscribe(aVoid -> {
            final String[] sexItems = {"女", "男"};
            ChoiceDialog.Builder builder = new ChoiceDialog.Builder(PersonalInformationActivity.this);
            builder.setTitle("性别");
            // Preselects the current sexCode.
            builder.setItems(sexItems,sexCode);
            builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    Log.e("position--->",""+position);
                    // Dialog positions 0 and 1 match sex codes 0 ("女") and 1 ("男"), so picking the
                    // stored sex skips the save.
                    if (position == viewModel.getLoginUser().getSex()) {
                        return;
                    }
                    // Order matters: sexCode must change before setText, because setText triggers
                    // the map that copies sexCode into viewModel.sex ahead of updateUserInfo.
                    sexCode=position;
                    ivPreSex.setText(sexItems[position]);
                    viewModel.updateUserInfo()
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .unsubscribeOn(rx.schedulers.Schedulers.io())
                            .doOnSubscribe(()->{
                                showLoading("修改资料中...");
                            })
                            .subscribe(result->{
                            },error->{
                                showErrorAlert(error.getMessage());
                            },()->{
                                // On error the visible label keeps its old text, while sexCode and
                                // ivPreSex keep the new choice.
                                dismissAlert();
                                ivSex.setText(sexItems[position]);
                            });
                }
            });

            builder.create().show();
        });
        com.jakewharton.rxbinding.view.RxView.clicks(rlBirthday)
                .subscribe(aVoid -> {
                    // The picker writes the chosen date into ivPreDate, which flows into
                    // viewModel.birthday before onDone runs.
                    timePickerShow.show(ivPreDate, new CompletionCallback() {
                        @Override
                        public void onDone() {
                            // An unchanged date skips the save call.
                            if (ivPreDate.getText().toString().equals(viewModel.getLoginUser().getBirthday())) {
                                return;
                            }
                            viewModel.updateUserInfo()
                                    .subscribeOn(rx.schedulers.Schedulers.io())
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                    .unsubscribeOn(rx.schedulers.Schedulers.io())
                                    .doOnSubscribe(()->{
                                        showLoading("修改资料中...");
                                    })
                                    .subscribe(result->{
                                    },error->{
                                        showErrorAlert(error.getMessage());
                                    },()->{
                                        dismissAlert();
                                        // Shows the view model's birthday, which by now holds the
                                        // staged date.
                                        ivBirthday.setText(viewModel.birthday.getValue());
                                    });
                        }
                    });
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a name changed in AlterNameActivity shows when the user
        // returns.
        viewModel.username.emit(viewModel.getUsername());
        if (StringUtils2.isEmpty(viewModel.getUsername())) {
            ivName.setText("未设置");
        } else {
            ivName.setText(viewModel.getUsername());
        }
    }

    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("个人资料");
        toorbar_back.setVisibility(View.VISIBLE);
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(aVoid -> finish());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if(resultCode==RESULT_OK){
            // Every crop writes into the file at the avatar path, and uploadAvatar runs after the
            // crop result arrives.
            Uri destinationUri = Uri.fromFile(new File(viewModel.getAvatarPath()));
            // Limits the square crop to the screen width in pixels.
            int size = getResources().getDisplayMetrics().widthPixels;
            if(requestCode == 1102){
                // Image already at the avatar path: crop it in place
                com.soundcloud.android.crop.Crop.of(destinationUri, destinationUri).asSquare().withMaxSize(size, size).start( this);
            }else if(requestCode==10013) {
                // Picked photo: crop it into the avatar path
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    PhotoSerializable photoSerializable = (PhotoSerializable) bundle.getSerializable("photoSerializable");
                    // Only the first photo in the returned list is used.
                    PhotoInfo photoInfo = photoSerializable.getList().get(0);
                    int width = ScreenUtils.getScreenWidth(this);
                    com.soundcloud.android.crop.Crop.of(Uri.fromFile(new File(photoInfo.getPath_absolute())), destinationUri).asSquare().withMaxSize(width, size).start(this);
                }
            }else if (requestCode == 6709) {
                // Crop finished: upload the new avatar
                viewModel.uploadAvatar()
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .unsubscribeOn(rx.schedulers.Schedulers.io())
                        .doOnSubscribe(()->{
                            showLoading("上传头像中...");
                        })
                        .subscribe(result->{
                            // On success the loader is hidden and the avatar reloaded from
                            // getAvatarUrl.
                            dismissAlert();
                            ImageLoader.displayImage(viewModel.getAvatarUrl(),ivHeadPortrait);
                        },(error)->{
                            showErrorAlert(error.getLocalizedMessage());
                        },()->{
                        });
            }
        }

    }


}
